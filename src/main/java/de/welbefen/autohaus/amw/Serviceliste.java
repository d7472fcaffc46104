/*
 * Shows the service items for the category in Constants.choosenservice (1 inspektion, 2
 * karosserie, 3 saison, 4 raeder) through Serviceadapter. The screen has a colour-themed
 * background, icon and fixed title text. Checkbox changes are written into the matching Constants
 * flag array by the adapter. Back returns to Servicewahl.
 */
package de.welbefen.autohaus.amw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Serviceliste extends ListActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.herstellerfestelegen);

    RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
    layout.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    ImageView iconView = (ImageView) findViewById(R.id.imageView1);
    iconView.setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt), Constants.bereich));

    TextView TitleView = (TextView) findViewById(R.id.monthNumberLabel);
    TitleView.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

    TitleView.setText("Servicearbeiten bitte hier festlegen.");

    // The string array passed here must line up, index by index, with the flag array the adapter
    // reads for the same category.
    switch (Constants.choosenservice) {
      case 1:
        setListAdapter(new Serviceadapter(this.getApplicationContext(), this,
            R.layout.servicefestlegen_item, Constants.inspektion));
        break;
      case 2:
        setListAdapter(new Serviceadapter(this.getApplicationContext(), this,
            R.layout.servicefestlegen_item, Constants.karosserie));
        break;
      case 3:
        setListAdapter(new Serviceadapter(this.getApplicationContext(), this,
            R.layout.servicefestlegen_item, Constants.saison));
        break;
      case 4:
        setListAdapter(new Serviceadapter(this.getApplicationContext(), this,
            R.layout.servicefestlegen_item, Constants.raeder));
        break;
      // With any other value no adapter is set, so the list stays empty.
      default:
        break;
    }
  }

  /**
   * super.onBackPressed finishes this screen, and Servicewahl is started explicitly.
   */
  public void onBackPressed() {
    super.onBackPressed();

    startActivity(new Intent(this, Servicewahl.class));
    finish();
  }

}
