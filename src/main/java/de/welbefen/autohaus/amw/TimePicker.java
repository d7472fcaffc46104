/*
 * Lets the user pick a desired appointment date with a DatePicker and a time with hour and minute
 * up/down buttons, then stores it in Constants.wunschtermin. The hour cycles between 07 and 23 and
 * the minute in 15-minute steps from 00 to 45, both kept as zero-padded text in the stunde and
 * minute views. Saving formats the date and time and returns to the booking screen chosen by
 * Constants.wunschterminid. Back returns to the same screens without storing anything.
 */
package de.welbefen.autohaus.amw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Calendar;

public class TimePicker extends Activity implements OnClickListener{

	DatePicker time1;
   /**
    * Today's date, used only to initialise the picker; month is zero-based as in Calendar.
    */
   private int year;
   private int month;
   private int day;
    TextView stunde;
    TextView minute;
    TextView termin;
    TextView uhr;
    Button savetermin;
    
    Button hourUpButton;
    Button hourDownButton;
    
    Button minuteUpButton;
    Button minuteDownButton;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		setContentView(R.layout.timepicker);
		time1 = (DatePicker) findViewById(R.id.datePicker1);
		stunde= (TextView) findViewById(R.id.monthNumberLabel);
		minute= (TextView) findViewById(R.id.kennzeichen);
		termin= (TextView) findViewById(R.id.textView4);
		uhr= (TextView) findViewById(R.id.textView6);
		savetermin= (Button) findViewById(R.id.savetermin);
		
		Constants.startflurry(this);
		Constants.logflurry("TerminFestlegen");
		
		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		container.setBackgroundResource(Constants.getbackground(Integer.valueOf(HauptMenu.Farbwelt)));
		savetermin.setBackgroundResource(Constants.getauswahl(Integer.valueOf(HauptMenu.Farbwelt)));
		
		
		if(Constants.Mandant==14){
			((TextView) findViewById(R.id.vin)).setText("Bitte w\u00e4hlen Sie das Datum und die Uhrzeit Ihres Wunschtermins mit einem Terminvorlauf von 3 Arbeitstagen aus.");
		}
		
		
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Constants.geticon(Integer.valueOf(HauptMenu.Farbwelt),Constants.bereich));
		((TextView) findViewById(R.id.vin)).setTextColor(Constants.getfontcolor(Integer.valueOf(HauptMenu.Farbwelt)));

		((TextView) findViewById(R.id.monthNumberLabel)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.kennzeichen)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.textView4)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.textView6)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
		((TextView) findViewById(R.id.textView5)).setTextColor(Constants.getfontcontentcolor(Integer.valueOf(HauptMenu.Farbwelt)));
;
		
		savetermin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			 
				int tag = time1.getDayOfMonth();
				// DatePicker months are zero-based, so 0 becomes 1.
				int monat = time1.getMonth()+ 1;
				int jahr = time1.getYear();
				
				String day = String.valueOf(tag);
				// Pads single digits: day 5 becomes "05", day 12 stays "12".
				if(tag <=9){
					day= "0" + String.valueOf(tag);
				}
				String month = String.valueOf(monat);
				if(monat <=9){
					month= "0" + String.valueOf(monat);
				}
				
				
				
				// stunde and minute are already zero-padded by onClick, so day 5, month 3, hour 7
				// and minute 15 give "05.03.", the year, then ", 07:15 Uhr".
				Constants.wunschtermin=day+"."+month+"."+ String.valueOf(jahr) +", "+stunde.getText().toString()+":"+minute.getText().toString()+" Uhr";
				
				// Only ids 1, 2, 3, 5 and 6 lead somewhere; for any other id wunschtermin is still
				// set but this screen stays open.
				switch(Constants.wunschterminid){
				
				case 1:
					startActivity(new Intent(TimePicker.this, ServiceTermin.class));
					finish();
					break;
				case 2:
					startActivity(new Intent(TimePicker.this, radwechsel.class));
					finish();
					break;
				case 3:
					startActivity(new Intent(TimePicker.this, Probefahrt.class));
					finish();			
					break;
				case 5:
					startActivity(new Intent(TimePicker.this, Mietwagenanfrage.class));
					finish();
					break;	
				case 6:
					startActivity(new Intent(TimePicker.this, PickerlTermin.class));
					finish();
					break;
				default:
					
				}
				
			}
		});
		
	
	   hourUpButton = (Button) findViewById(R.id.button1);
	   hourDownButton = (Button) findViewById(R.id.button2);
	   minuteUpButton = (Button) findViewById(R.id.button3);
	   minuteDownButton = (Button) findViewById(R.id.button4);
	   
	   hourUpButton.setOnClickListener(this);
	   hourDownButton.setOnClickListener(this);
	   
	   minuteUpButton.setOnClickListener(this);
	   minuteDownButton.setOnClickListener(this);
	   
		// The start value 07 matches the lower bound of the hour cycle in onClick.
		stunde.setText("07");
		minute.setText("00");
		

		
		   Calendar c = Calendar.getInstance();
		   year = c.get(Calendar.YEAR);
		   month = c.get(Calendar.MONTH);
		   day = c.get(Calendar.DAY_OF_MONTH);
		   // Sets the picker to today and registers datePickerListener for later date changes.
		   time1.init(year, month, day, datePickerListener);

		   
		
			
	}
	
	
	OnDateChangedListener datePickerListener = new OnDateChangedListener() {

		   
	   public void onDateChanged(DatePicker view, int selectedYear,
	     int selectedMonth, int selectedDay) {
	    
		   // selectedMonth arrives zero-based like DatePicker.getMonth, so 1 is added to get the
		   // calendar month.
		   selectedMonth = selectedMonth + 1;
		   String tag = String.valueOf(selectedDay);
			if(selectedDay <=8){
				tag= "0" + String.valueOf(selectedDay);
			}
			String monat = String.valueOf(selectedMonth);
			if(selectedMonth <=8){
				monat= "0" + String.valueOf(selectedMonth);
			}
	    
	   }
	  };

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		
   }




@Override
public void onClick(View v) {
	// Hour up: 23 becomes 24, which resets to "7" and is padded to "07"; 8 becomes "09".
	if (v.getId()==R.id.button1){
		stunde.setText(String.valueOf(Integer.valueOf(stunde.getText().toString())+1));
		if(Integer.valueOf(stunde.getText().toString())>=24){
			stunde.setText("7");
		}
		if(Integer.valueOf(stunde.getText().toString())<=9){
			stunde.setText("0"+stunde.getText().toString());
		}
	 }
	else if (v.getId()==R.id.button2)
	{
		// Hour down wraps at 7: it is set to 24 and then decremented to 23, and 10 becomes "09".
		if(Integer.valueOf(stunde.getText().toString())==7){
			stunde.setText("24");
		}
		stunde.setText(String.valueOf(Integer.valueOf(stunde.getText().toString())-1));
		if(Integer.valueOf(stunde.getText().toString())<=9){
			stunde.setText("0"+stunde.getText().toString());
		}
	}
	else if (v.getId()==R.id.button3){
		// Minute up: 45 becomes 60, which resets to "0" and is padded to "00"; 0 becomes 15.
		minute.setText(String.valueOf(Integer.valueOf(minute.getText().toString())+15));
		if(Integer.valueOf(minute.getText().toString())>=60){
			minute.setText("0");
		}
		if(Integer.valueOf(minute.getText().toString())<=9){
			minute.setText("0"+minute.getText().toString());
		}
	}
	else if (v.getId()==R.id.button4)
	{
		
		// Minute down wraps at 0: it becomes 60 and then 45, while 15 becomes 0 and is padded to
		// "00".
		if(Integer.valueOf(minute.getText().toString())==0){
			minute.setText("60");
		}
		minute.setText(String.valueOf(Integer.valueOf(minute.getText().toString())-15));
		if(Integer.valueOf(minute.getText().toString())<=9){
			minute.setText("0"+minute.getText().toString());
		}
	}
	
	
}




@Override
public void onBackPressed() {
  super.onBackPressed();
  // Same routing as the save button, but wunschtermin is left as it was; for other ids only
  // super.onBackPressed runs.
  switch(Constants.wunschterminid){
	case 1:
		   startActivity(new Intent(TimePicker.this, ServiceTermin.class));
			finish();	
		   break;
	   case 2:
		   startActivity(new Intent(TimePicker.this, radwechsel.class));
		   finish();
		   break;
	   case 3:
		   startActivity(new Intent(TimePicker.this, Probefahrt.class));
			finish();	
		   break;	
	   case 5:
		   startActivity(new Intent(TimePicker.this, Mietwagenanfrage.class));
			finish();	
		   break;
	   case 6:
		   startActivity(new Intent(TimePicker.this, PickerlTermin.class));
			finish();	
		   break;
   }
	
}
	
}
