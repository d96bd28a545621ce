/*
 * Shows one lab-test category as a scrolling list of two-part text rows. onCreate reads the title
 * and the category number passed by the caller. Selector opens the pair of raw resources for that
 * number into fraw and fraw2. CrearVista reads both resources line by line in step: it puts a
 * fixed header into lp and fills ll with text rows and thin separator buttons. A spacer and a
 * banner ad are then added below the rows, ll is wrapped in the scroll view, and the scroll view
 * is placed under the header in lp.
 */
package com.Elrivia.valoreslab;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	/**
	 * ll holds the rows, spacer and ad inside the scroll view, while lp is the outer layout that
	 * keeps the header fixed above the scroll view.
	 */
	LinearLayout	ll,lp;
	ScrollView      sv;
	TextView        espacio;
	AdView 			adView; 
	/**
	 * Selector opens these and CrearVista reads and closes them; line N of the first is shown
	 * beside line N of the second.
	 */
	InputStream		fraw,fraw2;
	int 			numtest=0;
	RadioButton []	radio   = new RadioButton[1000];
	/**
	 * indicebotones is the next slot to fill, starting at 1; each data row moves it forward by
	 * three, because some slots are written twice before it advances.
	 */
	Button [] 		botones = new Button[10000];
	int				indicebotones=1;
	String			ttitulo = "";
	/**
	 * With no extras this stays 0, so Selector matches no case, the streams stay null, and the
	 * read in CrearVista ends in its catch block, leaving only the header.
	 */
	int				eleccion = 0;
    /** Called when the activity is first created. */
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	   
        Bundle extras = getIntent().getExtras();
        
        CreateAd();
        

        if (extras != null) {
        	ttitulo = extras.getString("param3");
        	// Principal puts an int, which comes back boxed from the Bundle, hence the Integer
        	// cast.
        	eleccion = (Integer) extras.get("param4");
           }

        System.out.println(ttitulo+" ----- "+eleccion);
        
        
        sv = new ScrollView(this);
    	ll = new LinearLayout(this);
    	ll.setOrientation(LinearLayout.VERTICAL);
        lp = new LinearLayout(this);
    	lp.setOrientation(LinearLayout.VERTICAL);
        // Selector has to run first, since CrearVista reads the streams it opens.
        Selector();
    	CrearVista();
    	
    	espacio=new TextView(this);
    	espacio.setBackgroundColor(Color.parseColor("#000000"));
    	espacio.setTextAppearance(this, android.R.style.TextAppearance_Large);
    	
    	
    	// Added after CrearVista so the spacer and ad sit below the last row in the scrolled
    	// content.
    	ll.addView(espacio);
    	ll.addView(adView);
    	
    	sv.addView(ll);
    	sv.setBackgroundColor(Color.parseColor("#eeeded"));
    	lp.addView(sv);
    	setContentView(lp);

    }
	
	
	void CreateAd(){
		Bundle extras = new Bundle();
		ConsentInformation.getInstance(this);
		// Ads on this screen are always requested as non-personalized
		extras.putString("npa", "1");

	    // The banner is built in code rather than found in a layout, and it must exist before
	    // onCreate adds it to ll.
	    adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		// Keeps the ad's child views from taking focus.
		adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
	}
    
      
      
   public void CrearVista (){
      Button titulo=new Button(this);
      Button separadorSuperior=new Button(this);
      separadorSuperior.setBackgroundColor(Color.parseColor("#848484"));
      separadorSuperior.setHeight(2);
      lp.addView(separadorSuperior);
      
      titulo.setBackgroundColor(Color.parseColor("#585858"));
      titulo.setTextColor(Color.parseColor("#FFFFFF"));
      titulo.setText(ttitulo);
      lp.addView(titulo);
      
      Button separador=new Button(this);
      separador.setBackgroundColor(Color.parseColor("#424242")); 
      separador.setHeight(2);
      lp.addView(separador);
      
      separador=new Button(this);
      separador.setBackgroundColor(Color.parseColor("#000000")); 
      separador.setHeight(2);
      lp.addView(separador);
      
      // Loop flag: 1 once the first resource reaches its end marker.
      int fin=0;
      
      
      	try {
    			// Both resources are decoded as ISO-8859-1, one byte per character.
    			BufferedReader lector = new BufferedReader(new InputStreamReader(fraw,"iso-8859-1"));
    			BufferedReader lector2 = new BufferedReader(new InputStreamReader(fraw2,"iso-8859-1"));
    			
    			// Rows are built until a line of the first resource starts with "--". If either
    			// resource runs out first, or a line is too short to index, the exception goes to
    			// the catch block, and the rows built so far stay on screen.
    			while (fin<1) {
    				String linea = lector.readLine();
    				String linea2 = lector2.readLine();
    		      
    			
    				// The end marker is tested on the raw line, before the '?' replacement below.
    				if (linea.toCharArray()[0]=='-' && linea.toCharArray()[1]=='-')
    					 fin=1;
    				 else
    					 fin=0;
    				
    				// A leading '?' blanks a line: the first part becomes two spaces and the
    				// second becomes one space, so the row shows blank text.
    				if (linea.toCharArray()[0]=='?'){
    					linea="  ";
    					
    				}
    				
    				if (linea2.toCharArray()[0]=='?'){
    					linea2=" ";
    					
    				}
    				
    				if (fin==1)
    					break;
    				
    				
    				// The separator above each row gets one of two colours, chosen by whether the
    				// line starts with '-'. It fills the current slot, which the row button then
    				// overwrites.
    				if (linea.toCharArray()[0]=='-')			  
    				{
    			    	botones[indicebotones] = new Button(this);
    					botones[indicebotones].setBackgroundColor(Color.parseColor("#599653"));
    		            botones[indicebotones].setHeight(2);
    		            ll.addView(botones[indicebotones]);
    				
    				}
    				else
    				{
    					botones[indicebotones]=new Button(this);
    				    botones[indicebotones].setBackgroundColor(Color.parseColor("#9bcd9b"));
    				    botones[indicebotones].setHeight(2);
    				    ll.addView(botones[indicebotones]);
    				}
    					
    				
    		      botones[indicebotones]=new Button(this);
    		      botones[indicebotones].setGravity(Gravity.LEFT);
    		        if (linea.toCharArray()[0]=='-')
    		        {
    		        	// A leading space is added, so "-X" becomes " -X". This makes the check at
    		        	// the end of the row treat the line as starting with a space followed by a
    		        	// non-space.
    		        	linea=" "+linea;
    		        	botones[indicebotones].setBackgroundColor(Color.parseColor("#9bcd9b"));
    		        	botones[indicebotones].setTextColor(Color.parseColor("#122A0A"));
    		        }
    		        else
    		        {
    		        	botones[indicebotones].setBackgroundColor(Color.parseColor("#599653"));
    		        	botones[indicebotones].setTextColor(Color.parseColor("#FFFFFF"));
    		        }
    		        
    		        // The row text is the first resource's line, one space, and the second
    		        // resource's line.
    		        botones[indicebotones].setText(linea+" "+linea2);
    		      ll.addView(botones[indicebotones]);
    		      indicebotones++;
    		      
    		      // This is true for dash lines after the prefix above and for lines that already
    		      // start with a single space. It is false for lines blanked by '?' ("  ") and for
    		      // lines with no leading space. Both branches add two separators below the row;
    		      // only the colour of the first one differs.
    		      if (linea.toCharArray()[0]==' ' && linea.toCharArray()[1]!=' ')
    		      {
    		    	botones[indicebotones]=new Button(this);
    		        botones[indicebotones].setBackgroundColor(Color.parseColor("#b1e7a4")); 
    		        botones[indicebotones].setHeight(2);
    		        ll.addView(botones[indicebotones]);
    		        indicebotones++;
    		          
    		       
    		        
    		        botones[indicebotones]=new Button(this);
   		        	botones[indicebotones].setBackgroundColor(Color.parseColor("#000000")); 
   		        	botones[indicebotones].setHeight(2);
   		        
   		        	ll.addView(botones[indicebotones]);
    		      }
    		      else
     		      {
     		    	botones[indicebotones]=new Button(this);
    		        botones[indicebotones].setBackgroundColor(Color.parseColor("#298A08")); 
    		        botones[indicebotones].setHeight(2);
    		        ll.addView(botones[indicebotones]);
    		        indicebotones++;
    		          
    		       
    		        
    		        botones[indicebotones]=new Button(this);
   		        	botones[indicebotones].setBackgroundColor(Color.parseColor("#000000")); 
   		        	botones[indicebotones].setHeight(2);
   		        	ll.addView(botones[indicebotones]);
     		      }
   		      
    		      // Moves past the last separator, so the next row's first separator takes a fresh
    		      // slot.
    		      indicebotones++;
    		      }
    			}
    			
    		catch (Exception ex) {
    	    	Log.e("Ficheros", "Error al leer fichero desde recurso raw");
    		}
    		finally {
    			// Both raw streams are closed however reading ends.
    			try {
    				if (fraw != null) fraw.close();
    				if (fraw2 != null) fraw2.close();
    			} catch (IOException ex) {
    				// Nothing is left to read from them.
    			}
    		}
      	

      }
	
   /**
    * Maps category numbers 1 to 7, the values Principal sends as param4, to their pair of raw
    * resources; any other value opens nothing.
    */
   public void Selector()
   {
	switch(eleccion){
	
	
	case 1:	   fraw = getResources().openRawResource(R.raw.constituyentes1);
	  	       fraw2 = getResources().openRawResource(R.raw.constituyentes2);
	    		break;
	  	       
	case 2:	   fraw = getResources().openRawResource(R.raw.hemograma1);
	  	       fraw2 = getResources().openRawResource(R.raw.hemograma2);
	    		break;
	    
	case 3:	   fraw = getResources().openRawResource(R.raw.coagulograma1);
	  	       fraw2 = getResources().openRawResource(R.raw.coagulograma2);
	    		break;
	    		
	case 4:	   fraw = getResources().openRawResource(R.raw.proteinograma1);
	  	       fraw2 = getResources().openRawResource(R.raw.proteinograma2);
	    		break;
	  
	case 5:	   fraw = getResources().openRawResource(R.raw.lipidograma1);
	  	       fraw2 = getResources().openRawResource(R.raw.lipidograma2);
	    		break;			
	
	case 6:	   fraw = getResources().openRawResource(R.raw.determinaciones1);
	  	       fraw2 = getResources().openRawResource(R.raw.determinaciones2);
	    		break;	    
	    		
	case 7:	   fraw = getResources().openRawResource(R.raw.quimica1);
	  	       fraw2 = getResources().openRawResource(R.raw.quimica2);
	    		break;	    		
	    		
   }
           
   }
    
 @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
		
 @Override
 public void onResume() {
     super.onResume();
     // The ad is paused before super.onPause and destroyed before super.onDestroy, so it stops
     // before the activity does.
     if (adView != null) {
       adView.resume();
     }
   }

   /** Called when leaving the activity */
   @Override
   public void onPause() {
         if (adView != null) {
       adView.pause();
     }
     super.onPause();
   }

   /** Called before the activity is destroyed */
   @Override
   public void onDestroy() {
     if (adView != null) {
       adView.destroy();
     }
     super.onDestroy();
   }


}
