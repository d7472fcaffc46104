/*
 * List adapter for choosing service items. Each row is either a checkbox bound to one slot of a
 * shared int array in Constants, or, when its text contains "Besondere", a plain text row.
 * Constants.choosenservice, from 1 to 4, picks the array. The row position indexes both the
 * strings and that array, so the array must be at least as long as the strings. The checkbox tag
 * carries the position so onClick can write 1 or 0 back. Tapping the text row sets
 * Constants.GTextid and opens WriteText, finishing the hosting activity.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Serviceadapter extends ArrayAdapter<String> implements
    android.view.View.OnClickListener {
  private LayoutInflater mInflater;
  private String[] mStrings;
  private Context mCtx;
  /**
   * Activity used to start WriteText, finish the list and end the Flurry session.
   */
  private Activity mact;
  private int mViewResourceId;

  public Serviceadapter(final Context ctx, final Activity act,
                        final int viewResourceId, final String[] strings) {
    super(ctx, viewResourceId, strings);
    mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mStrings = strings;
    mCtx = ctx;
    mact = act;
    mViewResourceId = viewResourceId;
  }

  public int getCount() {
    // Row count comes from the string array, not from the flag arrays.
    return mStrings.length;
  }

  public String getItem(final int position) {
    return mStrings[position];
  }

  public long getItemId(final int position) {
    // The row position doubles as its id.
    return position;
  }

  public View getView(final int position, final View convertView, final ViewGroup parent) {
    // A new view is inflated for every row.
    View view = mInflater.inflate(mViewResourceId, null);

    TextView tv = (TextView) view.findViewById(R.id.monthNumberLabel);
    CheckBox cb = (CheckBox) view.findViewById(R.id.datum8);
    ImageView iv = (ImageView) view.findViewById(R.id.widget36);
    // Row image and checkbox drawable follow the colour scheme; Farbwelt must be numeric.
    iv.setImageResource(Constants.getauswahlpersonal(Integer.valueOf(HauptMenu.Farbwelt)));
    cb.setButtonDrawable(Constants.getcheckboxcolor(Integer.valueOf(HauptMenu.Farbwelt)));

    // The match is case-sensitive and on any part of the text, so "Besondere Wünsche" becomes a
    // text row.
    if (!mStrings[position].contains("Besondere")) {
      cb.setClickable(true);
      // The position is stored as a string tag so onClick knows which array slot to update.
      cb.setTag(String.valueOf(position));

      // With a choosenservice outside 1 to 4, the checkbox keeps the state it has in the inflated
      // layout.
      switch (Constants.choosenservice) {
        case 1:
          if (Constants.inspektion1[position] == 1) {
            cb.setChecked(true);
          } else {
            cb.setChecked(false);
          }
          break;
        case 2:
          if (Constants.karosserie1[position] == 1) {
            cb.setChecked(true);
          } else {
            cb.setChecked(false);
          }
          break;
        case 3:
          if (Constants.saison1[position] == 1) {
            cb.setChecked(true);
          } else {
            cb.setChecked(false);
          }
          break;
        case 4:
          if (Constants.raeder1[position] == 1) {
            cb.setChecked(true);
          } else {
            cb.setChecked(false);
          }
          break;

        default:
          break;
      }

      // For checkbox rows the label goes on the checkbox itself; the TextView keeps its layout
      // text.
      cb.setText(mStrings[position]);

      cb.setOnClickListener(this);
    } else {
      // INVISIBLE keeps the checkbox's space, so text rows line up with the checkbox rows.
      cb.setVisibility(View.INVISIBLE);
      cb.setClickable(false);
      tv.setText(mStrings[position]);
      // The whole row is clickable, and onClick routes it to the else branch because its id is not
      // datum8.
      view.setOnClickListener(this);
    }

    return view;
  }

  protected void onStop() {
    // Ends the Flurry session for the hosting activity.
    FlurryAgent.onEndSession(mact);
  }

  public void onClick(final View v) {

    // Only the checkbox has this id; any other clicked view is a text row.
    if (v.getId() == R.id.datum8) {
      CheckBox cb = (CheckBox) v.findViewById(R.id.datum8);
      switch (Constants.choosenservice) {
        case 1:
          // CheckBox toggles its state before the listener runs, so isChecked is already the new
          // value. Example: checking row 2 with choosenservice 3 sets saison1[2] to 1.
          if (cb.isChecked()) {
            Constants.inspektion1[Integer.valueOf(cb.getTag().toString())] = 1;
          } else {
            Constants.inspektion1[Integer.valueOf(cb.getTag().toString())] = 0;
          }
          break;
        case 2:
          if (cb.isChecked()) {
            Constants.karosserie1[Integer.valueOf(cb.getTag().toString())] = 1;
          } else {
            Constants.karosserie1[Integer.valueOf(cb.getTag().toString())] = 0;
          }
          break;
        case 3:
          if (cb.isChecked()) {
            Constants.saison1[Integer.valueOf(cb.getTag().toString())] = 1;
          } else {
            Constants.saison1[Integer.valueOf(cb.getTag().toString())] = 0;
          }
          break;
        case 4:
          if (cb.isChecked()) {
            Constants.raeder1[Integer.valueOf(cb.getTag().toString())] = 1;
          } else {
            Constants.raeder1[Integer.valueOf(cb.getTag().toString())] = 0;
          }
          break;

        default:
          break;
      }
    } else {
      Constants.startflurry(mact);
      Constants.logflurry("ServiceFestlegenTextView");

      // Sets GTextid to 10 before WriteText is started.
      Constants.GTextid = 10;

      // The intent carries FLAG_ACTIVITY_NEW_TASK, and the list activity is finished right after.
      mact.startActivity(new Intent(mact, WriteText.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      mact.finish();

    }
  }

}
