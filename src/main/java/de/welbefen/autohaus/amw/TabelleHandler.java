/*
 * Receives SAX events for a league table feed and fills a TabelleGettersSetters held in a static
 * field. A table element creates a new container, and each team element appends its teamId
 * attribute. The text of each known value element is buffered by characters and appended to the
 * matching list when the element closes. Because the result lives in a static field, each parse
 * replaces the last one's result, and callers read it with getXMLData after parse returns.
 */
package de.welbefen.autohaus.amw;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Handelt das geladene XML Dokument

public class TabelleHandler extends DefaultHandler{
	
	//Variablen etc.
	
    public static TabelleGettersSetters data = null;
    
    /**
     * Text buffer for the most recently opened element; it is replaced at every start tag, so
     * nested elements don't mix their text.
     */
    StringBuilder sb;
    /**
     * Copy of the buffer after the latest text chunk.
     */
    String elementValue = null;
  
    /**
     * True between a start tag and the next end tag; text outside that window, such as whitespace
     * after a closing tag, is skipped.
     */
    Boolean elementOn = false;
    
    /**
     * Returns null until some parse has met a table element.
     */
    public static TabelleGettersSetters getXMLData() {
    	return data;
    }
    
    public static void setXMLData(TabelleGettersSetters data) {
    	// Replaces the shared container; the next table element replaces it again.
    	TabelleHandler.data = data;
    }
    
    // Elementeanfang.  "Aufmachen"
    @Override
    public void startElement(String uri, String localName, String qName, 
        Attributes attributes) throws SAXException {
    	
        elementOn = true;
        
        sb = new StringBuilder();
        
        // Names are matched case-sensitively here, while endElement ignores case. A table element
        // must come before any team or value element, since data is only created here.
        if (localName.equals("table")) {
        	data = new TabelleGettersSetters(); // Container wird geöffnet
        }
        
        else if (localName.equals("team")) {
        	// The id is appended at the team's start tag, before any of its value elements close,
        	// so it takes the same index as that team's values.
        	data.setteamid(attributes.getValue("teamId")); // TeamId wird gestzt
        }
    }
    
    // Elementeende "Zumachen"
    @Override
    public void endElement(String uri, String localName, String qName)
        throws SAXException {
        
        elementOn = false;
        
        // Den gelesenen Text anhand 'localName' in die passende Liste übernehmen
        
        if (localName.equalsIgnoreCase("rank")) { 
        	// Each matching end tag appends the trimmed buffer, so "  7 " is stored as "7"; other
        	// element names, including team and table, add nothing.
        	data.setrank(sb.toString().trim());
        } 
        
        else if (localName.equalsIgnoreCase("prevRank")) {
        	data.setprevRank(sb.toString().trim());
        }
       
        else if (localName.equalsIgnoreCase("gamesPlayed")) {
        	data.setgamesplayed(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("goals")) {
        	data.setgoals(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("goalsConceded")) {
        	data.setgoalsConceded(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("points")) {
        	data.setpoints(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("won")) {
        	data.setwon(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("drawn")) {
        	data.setdrawn(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("lost")) {
        	data.setlost(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("goalDiff")) {
        	data.setgoalDiff(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_position")) {
        	data.sethome_position(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_played")) {
        	data.sethome_played(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_won")) {
        	data.sethome_won(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_drawn")) {
        	data.sethome_drawn(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_lost")) {
        	data.sethome_lost(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_diff")) {
        	data.sethome_diff(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_for")) {
        	data.sethome_for(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_against")) {
        	data.sethome_against(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("home_points")) {
        	data.sethome_points(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_position")) {
        	data.setaway_position(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_played")) {
        	data.setaway_played(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_won")) {
        	data.setaway_won(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_drawn")) {
        	data.setaway_drawn(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_lost")) {
        	data.setaway_lost(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_diff")) {
        	data.setaway_diff(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_for")) {
        	data.setaway_for(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_against")) {
        	data.setaway_against(sb.toString().trim());
        }
        
        else if (localName.equalsIgnoreCase("away_points")) {
        	data.setaway_points(sb.toString().trim());
        }
  
  
    }
    
    // Zeichen einlesen
    
    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException {
        
        // Text is collected only while elementOn is true, so every chunk up to the element's end is
        // kept.
        if (elementOn) {
            // Copies only the range start to start+length, since the parser may reuse the array
            // and split one text node across several calls.
            for (int i = start; i < start + length; i++) {
                sb.append(ch[i]);
            }
            elementValue = sb.toString();
        }
    }
}
