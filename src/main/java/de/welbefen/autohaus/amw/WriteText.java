/*
 * Shows a text box where the user edits a free-text note, then returns to the form screen chosen
 * by Constants.GTextid. On create, the box is prefilled from one of the shared text fields in
 * Constants, picked by Constants.choosenservice, and the screen is themed from HauptMenu.Farbwelt.
 * Submit writes the text back to a Constants field picked by GTextid and choosenservice. Both
 * submit and the back key then start the activity that GTextid maps to and finish this one.
 * GTextid is only read here, so its value on entry alone decides where the user returns.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class WriteText extends Activity{
	/**
	 * Input box looked up in onCreate; submit reads its text, so submit depends on onCreate having
	 * run first.
	 */
	EditText text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writetext);
		Constants.startflurry(WriteText.this);
		Constants.logflurry("TextViewEingabe");
		
		text = (EditText) findViewById(R.id.editText1);
		
		// Only the field for the current choosenservice is loaded: 0 uses GText, 1 to 4 use the
		// per-service texts, and any other value leaves the box as the layout defines it. E.g.
		// choosenservice 2 with kartext set shows kartext.
		if (Constants.GText != ""&&Constants.choosenservice == 0)
			text.setText(Constants.GText);
		if (Constants.instext != ""&&Constants.choosenservice == 1)
			text.setText(Constants.instext);
		if (Constants.kartext != ""&&Constants.choosenservice == 2)
			text.setText(Constants.kartext);
		if (Constants.saitext != ""&&Constants.choosenservice == 3)
			text.setText(Constants.saitext);
		if (Constants.raetext != ""&&Constants.choosenservice == 4)
			text.setText(Constants.raetext);
		
		
		// Background, button and label colours all come from Constants helpers keyed by the same
		// HauptMenu.Farbwelt value, so the three stay consistent when that value changes.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
    	container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
    	Button submit = (Button) findViewById(R.id.submit);
    	submit.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
    	TextView meldung = (TextView) findViewById(R.id.monthNumberLabel);
    	meldung.setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt).intValue()));
    	
	}
	 @Override
	 protected void onStop()
	    {
		 
	       super.onStop();
	       // Ends the Flurry analytics session for this activity each time it stops.
	       FlurryAgent.onEndSession(this);
	    }
	
	   @Override
	    public void onBackPressed() {
	    	
	    
	    	// Back goes to the screen numbered by GTextid, 1 to 16, using the same table as submit
	    	// but without saving, so edits are discarded. For any other GTextid no case matches,
	    	// nothing starts or finishes, and the user stays here.
	    	switch (Constants.GTextid) {
			
	    	case 1: 
	    		startActivity(new Intent(WriteText.this,ServiceTermin.class));
	    		// finish() removes this editor from the back stack, so pressing back on the target
	    		// screen does not return here.
	    		finish();
	    		break;
	    		case 2: 
		    		startActivity(new Intent(WriteText.this,radwechsel.class));
		    		finish();
		    		break;
	    		case 3:
	    		startActivity(new Intent(WriteText.this,Probefahrt.class));	
	    		finish();
				break;
	    		case 4: 
		    		startActivity(new Intent(WriteText.this,BeratungsTermin.class));	
		    		finish();
					break;
	    		case 5: 
	    	
		    		startActivity(new Intent(WriteText.this,Reifenanfrage.class));
		    		finish();
					break;
	    		case 6: 
		    		 
		    		startActivity(new Intent(WriteText.this,Sonstiges.class));	
		    		finish();
					break;
	    		case 7: 
			    		startActivity(new Intent(WriteText.this,Reklamation.class));		
			    		finish();
			    		break;
	    		case 8: 
			    		startActivity(new Intent(WriteText.this,Fahrzeuganfrage.class));		
			    		finish();
			    		break;
	    		case 9: 
			    		startActivity(new Intent(WriteText.this,Mietwagenanfrage.class));	
			    		finish();
			    		break;
	    		case 10: 
		    		startActivity(new Intent(WriteText.this,Serviceliste.class));
		    		finish();
		    		break;
			
	    		case 11: 
		    		startActivity(new Intent(WriteText.this,Unfall.class));	
		    		finish();
		    		break;
	    		case 12: 
		    		startActivity(new Intent(WriteText.this,Panne.class));
		    		finish();
		    		break;
		    	case 13: 
		    		startActivity(new Intent(WriteText.this,KundenEmpfehlung.class));		
		    		finish();
		    		break;
		
		    	case 14:
		    		startActivity(new Intent(WriteText.this,Bewertungssystem_Bewertung.class));	
		    		finish();
		    		break;
		    	case 15:
		    		startActivity(new Intent(WriteText.this,PickerlTermin.class));	
		    		finish();
		    		break;
		    	case 16:
		    		startActivity(new Intent(WriteText.this,raederwechsel.class));	
		    		finish();
		    		break;
		    		
			}
	    	
	    }
	
	
	public void submit(View view)
	{
		
		// Every form except number 10 shares the single GText field. Form 10 keeps one text per
		// service for choosenservice 1 to 4, and choosenservice 0 or any other value stores
		// nothing. E.g. GTextid 10 with choosenservice 3 saves into saitext, which onCreate loads
		// again when choosenservice is 3.
		if (Constants.GTextid!=10)
			Constants.GText = text.getText().toString();
		else 
		{
			switch (Constants.choosenservice) {
			case 1:
				Constants.instext = text.getText().toString();
				break;
			case 2:
				Constants.kartext = text.getText().toString();
				break;
			case 3:
				Constants.saitext = text.getText().toString();
				break;
			case 4:
				Constants.raetext = text.getText().toString();
				break;

			default:
				break;
			}
		}

		// Same GTextid-to-screen table as onBackPressed, so both must be kept in step when a form
		// is added. An unknown GTextid still saves the text but leaves this screen open.
		switch (Constants.GTextid) {
		
    	case 1: 
    		startActivity(new Intent(WriteText.this,ServiceTermin.class));
    		finish();
    		break;
    		case 2: 
    		startActivity(new Intent(WriteText.this,radwechsel.class));
    		finish();
    		break;
    		case 3:
    		startActivity(new Intent(WriteText.this,Probefahrt.class));	
    		finish();
			break;
    		case 4: 
    		startActivity(new Intent(WriteText.this,BeratungsTermin.class));	
    		finish();
			break;
    		case 5: 
    	
    		startActivity(new Intent(WriteText.this,Reifenanfrage.class));
    		finish();
			break;
    		case 6: 
    	
    		startActivity(new Intent(WriteText.this,Sonstiges.class));	
    		finish();
			break;
    		case 7: 
    		startActivity(new Intent(WriteText.this,Reklamation.class));		
    		finish();
    		break;
    		case 8: 
    		startActivity(new Intent(WriteText.this,Fahrzeuganfrage.class));		
    		finish();
    		break;
    		case 9: 
    		startActivity(new Intent(WriteText.this,Mietwagenanfrage.class));	
    		finish();
    		break;
    		case 10: 
    		startActivity(new Intent(WriteText.this,Serviceliste.class));
    		finish();
    		break;
	
    		case 11: 
    		startActivity(new Intent(WriteText.this,Unfall.class));	
    		finish();
    		break;
    		case 12: 
    		startActivity(new Intent(WriteText.this,Panne.class));
    		finish();
    		break;
    		case 13: 
    		startActivity(new Intent(WriteText.this,KundenEmpfehlung.class));		
    		finish();
    		break;

    		case 14: 
        	startActivity(new Intent(WriteText.this,Bewertungssystem_Bewertung.class));		
        	finish();
        	break;
        	
        	case 15:
	    		startActivity(new Intent(WriteText.this,PickerlTermin.class));	
	    		finish();
	    		break;
        	case 16:
	    		startActivity(new Intent(WriteText.this,raederwechsel.class));	
	    		finish();
	    		break;
		}
	}
}
