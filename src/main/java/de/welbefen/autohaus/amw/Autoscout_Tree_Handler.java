/*
 * SAX handler that turns a models XML document into nested string lists. Start tags set flags,
 * create fresh lists and reset sb; characters collects text into sb; end tags move that text into
 * the lists. Name, ID, Typ and has_models each become a one-element list, wrapped in its own list
 * and appended to AS24_Tree_Name. model_name, model_id and model_typ go into the current
 * brand_model list; each finished brand_model goes into AS24_Tree_models, and each finished
 * brand_models into AS24_Tree_Name. Closing brands hands AS24_Tree_Name to the static data object,
 * which callers read through getXMLData, so all handler instances share that result.
 */
package de.welbefen.autohaus.amw;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Autoscout_Tree_Handler extends DefaultHandler {
	// ===========================================================
	// Fields
	// ===========================================================
	public static Autoscout_Tree_Getters data = null;
	/**
	 * Entries of the current brand_model in document order, for example model_name, model_id,
	 * model_typ gives [name, id, typ].
	 */
	ArrayList<String> AS24_Tree_modelname;
	ArrayList<ArrayList<String>> AS24_Tree_models;
	/**
	 * Brand-level list mixing wrapped single values and brand_models lists, for example
	 * <Name>X</Name><brand_models>…</brand_models> gives [[["X"]], [[m1…], [m2…]]].
	 */
	ArrayList<ArrayList<ArrayList<String>>> AS24_Tree_Name;
	ArrayList<ArrayList<String>> AS24_Tree_hasModels;
	String elementValue =null;
	StringBuilder sb;
	Boolean elementOn=false,ismodname=false,AS24_isModel=false,AS24_isBrandModel=false,AS24_isBrand=false; 
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public static Autoscout_Tree_Getters getXMLData() {
		// Null until a models start tag has been parsed.
		return data;
	}

	public static void setXMLData(Autoscout_Tree_Getters data) {
		Autoscout_Tree_Handler.data = data;
	}

	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementOn =true;
		// sb is reset at every start tag, so at an end tag it holds only the text since the most
		// recent start tag; for a leaf element that is its own text.
		sb = new StringBuilder();
		// Matching on localName assumes a namespace-aware parser; otherwise SAX may pass an empty
		// localName and none of these tests match.
		if (localName.equals("models")) {
			data = new Autoscout_Tree_Getters();
		} 
		if (localName.equals("brands")) {
			
			AS24_isBrand=true;
			AS24_Tree_Name = new ArrayList<ArrayList<ArrayList<String>>>();
		} 
		// brand_models is only recognised once a brands element has started.
		if(AS24_isBrand&&localName.equals("brand_models")){
			AS24_isModel=true;
			AS24_Tree_models = new ArrayList<ArrayList<String>>();
		}
		
		if(AS24_isModel&&localName.equals("brand_model")){
			AS24_isBrandModel=true;
			AS24_Tree_modelname = new ArrayList<String>();
		}
		
		if(localName.equalsIgnoreCase("model_name")){
			ismodname =true;
		}
		
		
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing elementOn stops whitespace between tags from being appended, except while
		// ismodname is set.
		elementOn =false; 
		
		if(localName.equalsIgnoreCase("model_name")){
			ismodname = false;
		} 
		 
		// Name, ID, Typ and has_models are handled alike and compared case-insensitively;
		// AS24_Tree_Name must already exist, that is, the tag must lie inside brands.
		if(localName.equalsIgnoreCase("Name")) {
			AS24_Tree_hasModels =  new ArrayList<ArrayList<String>>();
			AS24_Tree_modelname = new ArrayList<String>();
			AS24_Tree_modelname.add(sb.toString().trim()); 
			AS24_Tree_hasModels.add(AS24_Tree_modelname);
			AS24_Tree_Name.add(AS24_Tree_hasModels);
		
			AS24_Tree_hasModels = null;
			AS24_Tree_modelname = null;
		}
		if(localName.equalsIgnoreCase("ID")) {
			AS24_Tree_hasModels =  new ArrayList<ArrayList<String>>();
			AS24_Tree_modelname = new ArrayList<String>();
			AS24_Tree_modelname.add(sb.toString().trim()); 
			AS24_Tree_hasModels.add(AS24_Tree_modelname);
			AS24_Tree_Name.add(AS24_Tree_hasModels);
		
			AS24_Tree_hasModels = null;
			AS24_Tree_modelname = null;
		}
		if(localName.equalsIgnoreCase("Typ")) {
			AS24_Tree_hasModels =  new ArrayList<ArrayList<String>>();
			AS24_Tree_modelname = new ArrayList<String>();
			AS24_Tree_modelname.add(sb.toString().trim()); 
			AS24_Tree_hasModels.add(AS24_Tree_modelname);
			AS24_Tree_Name.add(AS24_Tree_hasModels);
		
			AS24_Tree_hasModels = null;
			AS24_Tree_modelname = null;
		}
		if(localName.equalsIgnoreCase("has_models")) {
			AS24_Tree_hasModels =  new ArrayList<ArrayList<String>>();
			AS24_Tree_modelname = new ArrayList<String>();
			AS24_Tree_modelname.add(sb.toString().trim()); 
			AS24_Tree_hasModels.add(AS24_Tree_modelname);
			AS24_Tree_Name.add(AS24_Tree_hasModels);
		
			AS24_Tree_hasModels = null;
			AS24_Tree_modelname = null;
		}
		
		if(AS24_isModel){
		if (localName.equalsIgnoreCase("model_name")) {
			AS24_Tree_modelname.add(sb.toString().trim()); 
		} 	
				
		if (localName.equalsIgnoreCase("model_id")) {
			AS24_Tree_modelname.add(sb.toString().trim()); 
		} 
		if (localName.equalsIgnoreCase("model_typ")) {
			AS24_Tree_modelname.add(sb.toString().trim()); 
		} 
		
			// A finished brand_model moves into the brand_models list, and the reference is
			// cleared so the next brand_model starts a fresh list.
			if(localName.equalsIgnoreCase("brand_model")) {
			AS24_isBrandModel=false;
			AS24_Tree_models.add(AS24_Tree_modelname);
			AS24_Tree_modelname=null;
		}
		
		}
		if(AS24_isBrand){
		if(localName.equalsIgnoreCase("brand_models")){
		AS24_isModel=false;
		AS24_Tree_Name.add(AS24_Tree_models);
		
		AS24_Tree_models = null;
		}
		}
		// data must already exist, so brands must be nested inside models.
		if(localName.equalsIgnoreCase("brands")) {
			data.setAS24_models(AS24_Tree_Name);
			AS24_Tree_Name = null;
			AS24_isBrand=false;
		}
		if (localName.equals("models")){
			Log.d("Test",String.valueOf(AS24_Tree_Name));
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every characters chunk after a start tag is appended until the next end tag clears
		// elementOn, so text that the parser splits into several chunks is kept whole.
		if (elementOn||ismodname) {
							// Appends the whole chunk to sb, while elementValue keeps only the
							// latest chunk.
							for (int i = start; i < start + length; i++) {
								sb.append(ch[i]);
							}
							elementValue = new String(ch,start, length);
						}
		
	}

	

	
}
