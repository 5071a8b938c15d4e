/*
 * Downloads a page, cleans it into a TagNode tree with HtmlCleaner, and reports which elements of
 * a given tag carry a given attribute. The constructor does all the network work, so it has to run
 * off the UI thread. Stampa then calls getElement on the stored tree and formats the results.
 */
package edges.android.htmlparser;

import calvotra.Test.R;

import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlParser {
	
	private TagNode rootNode;
	private String url_str=null;
	Resources Res;
	
	public HtmlParser(String url_str, Resources pRes){
		this.url_str= url_str;
		Res = pRes;
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		
		props.setAllowHtmlInsideAttributes(true);
        props.setAllowMultiWordAttributes(true);
        props.setRecognizeUnicodeChars(true);
        props.setOmitComments(true);

		// On a bad URL or an I/O error only a log entry is written and rootNode stays null; Stampa
		// later fails on it and returns null.
		try{
			URL url = new URL(url_str);
			URLConnection conn = url.openConnection();

			InputStreamReader reader = new InputStreamReader(conn.getInputStream());
			try{
				rootNode = cleaner.clean(reader);
			}finally{
				reader.close();
			}
		}catch(MalformedURLException e){
			Log.e("Error",e.getMessage());
		}catch(IOException e){
			Log.e("Error",e.getMessage());
		}
	}
	/**
	 * Metodo di ricerca degli elementi con un dato nome all'interno della pagina web
	 * @param elementName  : nome dell'elemento: body,td,a,ecc.
	 * @param attributeName: nome dell'attributo che l'elemento deve avere
	 * @return List<Object>: elementi trovati che hanno l'attributo
	 */
	List<Object> getElement(String elementName,String attributeName){
		List<Object> elementList = new ArrayList<Object>();
		// The true flag searches the whole tree, not just the root's direct children.
		TagNode[] Elements = rootNode.getElementsByName(elementName, true);
		for (int i = 0; Elements != null && i < Elements.length; i++) {
	            String type = Elements[i].getAttributeByName(attributeName);
	            if (type != null) {
	                elementList.add(Elements[i]);
	            }
		}
		return elementList;
	}

	public String Stampa(String elementName, String attributeName){
		List<Object> elementi;
		StringBuffer sb = new StringBuffer();
		try {
				elementi = getElement(elementName,attributeName);
				// Example: a page with two img tags that have src gives a header with count 2,
				// followed by the lines "1 src : …" and "2 src : …", numbered from 1.
				sb.append(Res.getString(R.string.result_trovati)+" "+elementi.size() +" "
						+ Res.getString(R.string.result_elementi)+" '"+elementName+"' " 
						+ Res.getString(R.string.result_descUrl)+" '"
						+ url_str +"'\n\n");
				int i=0;
				for (Object obj : elementi) {
					TagNode Element = (TagNode)obj;
					i++;
					sb.append(Integer.toString(i)+ " "+attributeName+" : " + Element.getAttributeByName(attributeName).toString() +"\n");
				}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	    return sb.toString();
	}
}
