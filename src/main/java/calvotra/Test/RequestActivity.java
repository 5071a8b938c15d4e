/*
 * Collects a tag name, an attribute name and a URL, then hands them to ResultActivity, which
 * fetches the page and lists the matching elements. onCreate wires the views, slides several of
 * them in with staggered animations, and enables the scan button only if a network is active at
 * that moment. Three preset buttons fill the tag and attribute fields with common pairs. The scan
 * button packs the trimmed field values into an Intent whose extra keys are prefixed with the
 * package name. The options menu holds one Exit entry that finishes the activity.
 */
package calvotra.Test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.admob.android.ads.AdManager;

public class RequestActivity extends Activity {
	EditText attribute,element,target;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request);	
		Log.d("ale", "RequestActivity Created");
		AdManager.setTestDevices(new String[] {
				"emulator",             // Android emulator
				"HT9CZP806830",
		});
		Button btnInizia = (Button) findViewById(R.id.btnScan),
			   btnImg = (Button) findViewById(R.id.btnImg),
			   btnLink = (Button) findViewById(R.id.btnLink),
			   btnInput = (Button) findViewById(R.id.btnInput);
		attribute = (EditText) findViewById(R.id.edAttribute);
		element = (EditText) findViewById(R.id.edElement);
		target = (EditText) findViewById(R.id.edURL);
		try {
            // now create some animations that slide the views in from the right
            Animation a = new TranslateAnimation(
            		TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            
            a.setDuration( 1000); // in ms
            // The start offsets of a, b and c are 300, 600 and 900 ms, so the views arrive one
            // after another; RELATIVE_TO_PARENT 1.0 starts each view one full parent width to the
            // right of its laid-out place.
            a.setStartOffset(300);
            a.setRepeatMode(Animation.RESTART);
            a.setRepeatCount(0);
            a.setInterpolator(AnimationUtils.loadInterpolator(this,
                    android.R.anim.decelerate_interpolator)); 

            Animation b = new TranslateAnimation(
            		TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            b.setDuration( 1000); // in ms
            b.setStartOffset(600);
            b.setRepeatMode(Animation.RESTART);
            b.setRepeatCount(0);
            b.setInterpolator(AnimationUtils.loadInterpolator(this,
                    android.R.anim.decelerate_interpolator)); 

            Animation c = new TranslateAnimation(
            		TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            c.setDuration( 1000); // in ms
            c.setStartOffset(900);
            c.setRepeatMode(Animation.RESTART);
            c.setRepeatCount(0);
            c.setInterpolator(AnimationUtils.loadInterpolator(this,
                    android.R.anim.decelerate_interpolator)); 

            // The same Animation object drives attribute and btnLink, and b drives element and
            // btnImg, so each pair moves in step; target and btnInizia are not animated and show
            // at once.
            attribute.startAnimation(a);
            element.startAnimation(b);
            btnLink.startAnimation(a);
            btnImg.startAnimation(b);
            btnInput.startAnimation(c);
            
           
        } catch (Resources.NotFoundException ex) {
        	// Reached when an interpolator resource cannot be loaded; the views then appear
        	// without sliding, and setup of the buttons below still runs.
        	Log.e("ale", "Errore in inzializzazione: "+ex.getMessage());
            Toast.makeText(getApplicationContext(), "animation not supported", Toast.LENGTH_SHORT).show();
        }
		Log.d("ale", "Before check online");
		btnInizia.setTextColor(Color.RED);
		// Connectivity is checked only once, here; if the network comes up later, the scan button
		// stays disabled until the activity is created again.
		if(isOnline())
		{
			Toast.makeText(this, 
					getResources().getString(R.string.check_conn_OK), Toast.LENGTH_LONG).show();
			btnInizia.setEnabled(true);
		}
		else
		{
			Toast.makeText(this, 
					getResources().getString(R.string.check_conn_FAIL), Toast.LENGTH_LONG).show();
			btnInizia.setEnabled(false);
		}				
		btnImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attribute.setText("src");
				element.setText("img");
				
			}
		});
		btnLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attribute.setText("href");
				element.setText("a");
				
			}
		});
		btnInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attribute.setText("name");
				element.setText("input");
				
			}
		});
		btnInizia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartScannig();	
			}
		});
	}

	/**
	 * Reads the three fields, trimmed of surrounding spaces, and starts ResultActivity. The extra
	 * keys are the package name plus "url", "element" and "attribute", which ResultActivity
	 * rebuilds the same way, so both sides must change together. Empty fields are sent as empty
	 * strings.
	 */
	private void StartScannig() {
		String 	attributeName = attribute.getText().toString().trim(),  
				elementName   = element.getText().toString().trim(),
				url_str       = target.getText().toString().trim(),
				pkg			  = getPackageName();
		
		Intent intentShowResult = new Intent(getApplicationContext(), ResultActivity.class);
		intentShowResult.putExtra(pkg+"url", url_str);
		intentShowResult.putExtra(pkg+"element", elementName);
		intentShowResult.putExtra(pkg+"attribute", attributeName);
		Log.d("ale", "Starting Intent..");
		startActivity(intentShowResult);
	}

	
   
    /**
     * Reports whether the active network is connected or connecting; any exception, such as one
     * caused by there being no active network, is swallowed and leaves the result false.
     */
    public boolean isOnline() {
    	boolean bn = false;
    	try{
    		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    		bn = cm.getActiveNetworkInfo().isConnectedOrConnecting();
    	}
    	catch(Exception e)
    	{}
    	 return bn ;
	}

	/**
     * Invoked to give the Activity a chance to set up its Menu.
     *
     * @param menu the Menu to which entries may be added
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The counters give the Exit item group 0, id 0 and order 1, and onOptionsItemSelected
        // matches on that id 0.
        int order = 0;
		int GroupA = order++;
		int i = 0;
		menu.add(GroupA,i++, order++, "Exit").setCheckable(true);
       
        return true;
    }
    /**
     * Invoked when the user selects an item from the Menu.
     *
     * @param item the Menu entry which was selected
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);               
        // Any other id is ignored but still reported as handled by returning true.
        if(item.getItemId()==0) // Exit
        {
	        try
			{
			finish();
			}
			catch(final Throwable e)
			{
			    e.printStackTrace();
			}
        }
       
        return true;
    }
}
