/*
 * Supplies list rows that each pair a team name with its logo, taken from two parallel arrays by
 * list position. The count comes from the name array, so the logo array needs at least as many
 * entries.
 */
package de.welbefen.autohaus.amw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TeamAdapter extends ArrayAdapter<String> {
	
	private LayoutInflater mInflater;
	private String[] mTeam;
	private int[] mTeamLogo;
	private int mViewResourceId;

	Context ctx;

	/**
	 * textViewResourceId is the row layout that getView inflates, and it must contain views with
	 * the ids teamlogo and team.
	 */
	public TeamAdapter (Context context, int textViewResourceId, int[]teamlogo, String[] team) {
		super(context, textViewResourceId, team);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTeam = team;
		mTeamLogo = teamlogo;
		ctx = context;
		mViewResourceId = textViewResourceId;
	}
	
	@Override
	public String getItem(int item) {
		return mTeam[item];
	}

	@Override
	public int getCount() {
		return mTeam.length;
	}

	@Override
	public long getItemId(int item) {
		return item;
	}

	
	/**
	 * Inflates a fresh row on every call without reading convertedView, then sets the logo and the
	 * name for the same position.
	 */
	public View getView(int position, View convertedView , ViewGroup parent){
		View view;
		
		view = mInflater.inflate(mViewResourceId, null);
		ImageView teamlogo = (ImageView) view.findViewById(R.id.teamlogo);
		TextView team = (TextView) view.findViewById(R.id.team);

		teamlogo.setImageResource(mTeamLogo[position]);
		team.setText(mTeam[position]);
		
		return view;
	}
}
