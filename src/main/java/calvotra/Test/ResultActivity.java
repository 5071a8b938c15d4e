/*
 * Shows a progress dialog, reads the URL, tag and attribute from the launching Intent under
 * package-prefixed keys, and runs HtmlParserTask off the UI thread to fetch and scan the page.
 * When the task finishes, its text goes into the result field, or a not-found message if it
 * returned null. The dialog is then dismissed and the soft keyboard hidden.
 */
package calvotra.Test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import edges.android.htmlparser.HtmlParser;

public class ResultActivity extends Activity {
	EditText tv;
	ProgressDialog pd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultlayout);
		// Indeterminate and not cancelable, so it stays up until onPostExecute dismisses it.
		pd = ProgressDialog.show(this, "Scanning", "Connecting...", true, false);
        Intent intent = getIntent();
        String pkg = getPackageName();
        String 	attribute = intent.getStringExtra(pkg+"attribute"),
		elementName = intent.getStringExtra(pkg+"element"),
		url_str = intent.getStringExtra(pkg+"url");
        pd.setMessage("Connected "+ url_str);
		tv = (EditText) findViewById(R.id.tvResult);
		
		try 
		{
			HtmlParserTask hpt = new HtmlParserTask();
			// The parameter order must match doInBackground: URL, then tag name, then attribute
			// name.
			hpt.execute(url_str,elementName,attribute);	
		}
		catch (Exception e) 
		{
			tv.setText("parsing failed: \n" + e.getMessage());
			Log.e("Error Parsing", e.toString());
		}  
	}
	private class HtmlParserTask extends AsyncTask< String, String, String > {
		  
		// The system calls this to perform work in a worker thread and
		// delivers it the parameters given to AsyncTask.execute()
	    @Override
	    protected String doInBackground(String... params) {
	    	HtmlParser hp = new HtmlParser(params[0],getResources());
	    	return hp.Stampa(params[1],params[2]);         
	    }
	         
	    // The system calls this to perform work in the UI thread and delivers
	    // the result from doInBackground()
	    @Override
	    protected void onPostExecute(String result) {
	     String s;
	     // Stampa returns null when scanning fails, including when the page could not be
	     // downloaded.
	     if(result==null)
	    	s=getResources().getString(R.string.lb_url_notExist);
	     else
	    	s=result;
	    	tv.setText(s);
	    	pd.dismiss();
	    	//Nasconde la tastiera
	    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
	    }
	}
}
