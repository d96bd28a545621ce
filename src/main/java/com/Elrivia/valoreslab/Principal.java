/*
 * Home screen with seven buttons, each opening MainActivity with a title under "param3" and a
 * category number 1 to 7 under "param4". On create it starts an asynchronous consent-status
 * update, then loads the layout's banner ad right away using the status already stored. A settings
 * button opens a consent dialog. The dialog's yes and no buttons store the user's choice through
 * ConsentInformation, which later ad loads read, and they update mShowNonPersonalizedAdRequests.
 * The update callback opens the same dialog when a user in or possibly in the EEA has no recorded
 * choice.
 */
package com.Elrivia.valoreslab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Principal extends Activity implements OnClickListener{
	

    private AdView adView; 
    ConsentForm form;
    private AlertDialog mEuDialog;
    /**
     * Set true on a non-personalized choice and false on a personalized one.
     */
    public boolean mShowNonPersonalizedAdRequests = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The update finishes later on a callback, so the CreateAd call that follows uses the
		// status stored before this update.
		checkConsentStatus();
		CreateAd();
		
        Button b_pref = findViewById(R.id.settings);
        b_pref.setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// With false the dialog has no close button and cannot be cancelled, so it
                	// closes only through yes or no.
                	showMyConsentDialog(false);
                }
        });
		
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
		findViewById(R.id.button6).setOnClickListener(this);
		findViewById(R.id.button7).setOnClickListener(this);


	
	}


	
	private void checkConsentStatus() {
		String publisherId = "pub-0000000000000000";
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {publisherId};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// User's consent status successfully updated.
				Log.d("root", "User's consent status successfully updated: " + consentStatus);
				ConsentInformation consentInformation = ConsentInformation.getInstance(Principal.this);
				// Also true when the location is unknown. Only an UNKNOWN status opens the dialog;
				// PERSONALIZED and users outside the EEA leave everything unchanged.
				boolean inEEA = consentInformation.isRequestLocationInEeaOrUnknown();
				if (inEEA) {
					Log.d("root", "User is from EU");
					if (consentStatus == ConsentStatus.UNKNOWN) {
						showMyConsentDialog(false);
					}
					else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
						mShowNonPersonalizedAdRequests = true;
					}
				}
			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// User's consent status failed to update.
				Log.d("root", "User's consent status failed to update: " +  errorDescription);
			}
		});
	}
	
	public void toast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public void showMyConsentDialog(boolean reset) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.eu_consent, null);
		// Not cancelable; only a reset adds a close button, whose null listener just dismisses the
		// dialog.
		builder.setView(dialogView).setCancelable(false);
		if (reset) {
			builder.setPositiveButton(R.string.dialog_close, null);
		}

		// Kept in a field so that the button handlers and onDestroy can cancel it; each call
		// replaces the reference.
		mEuDialog = builder.create();
		mEuDialog.show();

		Button buttonYes = dialogView
				.findViewById(R.id.btn_eu_consent_yes);
		Button buttonNo = dialogView
				.findViewById(R.id.btn_eu_consent_no);

		buttonYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEuDialog.cancel();
				toast(getString(R.string.thank_you), Principal.this);
				ConsentInformation consentInformation = ConsentInformation
						.getInstance(Principal.this);
				consentInformation
						.setConsentStatus(ConsentStatus.PERSONALIZED);
				mShowNonPersonalizedAdRequests = false;
			}
		});

		buttonNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEuDialog.cancel();
				toast(getString(R.string.thank_you), Principal.this);
				ConsentInformation consentInformation = ConsentInformation
						.getInstance(Principal.this);
				consentInformation
						.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
				mShowNonPersonalizedAdRequests = true;
			}
		});

		TextView readPrivacy = (TextView) dialogView
				.findViewById(R.id.tv_eu_learn_more);
		readPrivacy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				euMoreInfoDialog();
			}
		});
	}
	
	/**
	 * Builds a scrollable list: a link to the app's privacy policy, the partners text, then one
	 * link for each ad provider known to ConsentInformation.
	 */
	private void euMoreInfoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		ScrollView sv = new ScrollView(this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same LayoutParams object, with its margins, is reused for every link row.
		lp.setMargins(40, 20, 40, 20);
		TextView privacyPolicy = new TextView(this);
		String content = "<a href='https://policy.example/privacy/view/0000000000'>"
				+ getResources().getString(R.string.app_name) + "</a>";
		
		privacyPolicy.setText(Html.fromHtml(content));
		// Without this the HTML anchors would show as text but not open when tapped.
		privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		ll.addView(privacyPolicy, lp);

		TextView partners = new TextView(this);
		partners.setText(R.string.google_partners);
		partners.setPadding(40, 40, 40, 20);
		ll.addView(partners);

		ConsentInformation consentInformation = ConsentInformation
				.getInstance(this);
		for (AdProvider ap : consentInformation.getAdProviders()) {
			content = "<a href=" + ap.getPrivacyPolicyUrl() + ">"
					+ ap.getName() + "</a>";
			TextView rowTextView = new TextView(this);
			rowTextView.setText(Html.fromHtml(content));
			rowTextView.setMovementMethod(LinkMovementMethod.getInstance());
			ll.addView(rowTextView, lp);
		}
		sv.addView(ll);
		builder.setTitle(R.string.privacy_policy).setView(sv)
				.setPositiveButton(R.string.dialog_close, null);
		AlertDialog infoDialog = builder.create();
		infoDialog.show();
	}
	void CreateAd(){
		Bundle extras = new Bundle();
		// Only a stored NON_PERSONALIZED status adds npa=1; UNKNOWN and PERSONALIZED send the
		// request with no extra.
		if(ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED){
			Log.d("root", "nonpersonalized_");
		    extras.putString("npa", "1");
		}
		else
		{
          Log.d("root", "personalized_");	
        }
        // The banner and its ad unit come from the layout, so setContentView must run before this.
        adView = findViewById(R.id.adView);

        Log.d("root", "AdUnit........: " +  adView.getAdUnitId());
        adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
		adView.setDescendantFocusability(AdView.FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	public void onClick(View v) {
        // One intent is built per click. The param4 value must match a case in
        // MainActivity.Selector, and a click from any other view starts nothing.
        Intent intent = new Intent(this, MainActivity.class);// New activity
		
      
		switch(v.getId()) {
		case R.id.button1:
            intent.putExtra("param3", "Constituyentes Bioquímicos de la Sangre"); //Optional parameters
            intent.putExtra("param4", 1);
            startActivity(intent);
			break;
		case R.id.button2:
			intent.putExtra("param3", "Hemograma"); //Optional parameters
            intent.putExtra("param4", 2);
            startActivity(intent);
			break;
		case R.id.button3:
			intent.putExtra("param3", "Coagulograma");
			intent.putExtra("param4", 3);
            startActivity(intent);
		    break;
		case R.id.button4:						//Optional parameters
			intent.putExtra("param3", "Proteinograma"); 
			intent.putExtra("param4", 4);
            startActivity(intent);
			break;
			
		case R.id.button5:
			intent.putExtra("param3", "Lipidograma"); //Optional parameters
			intent.putExtra("param4", 5);
            startActivity(intent);
			break;
			
		case R.id.button6:						 
			intent.putExtra("param3", "Determinaciones Hormonales en la Sangre");
			intent.putExtra("param4", 6);
            startActivity(intent);
			break;
			
		case R.id.button7:						 
			intent.putExtra("param3", "Química de la orina"); //Optional parameters
			intent.putExtra("param4", 7);
            startActivity(intent);
			break;
			
		} // Switch
	} // Onclick

	
 @Override
 public void onResume() {
     super.onResume();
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
     // A dialog still showing when the activity is destroyed would leak its window, so it is
     // cancelled first.
     if (mEuDialog != null && mEuDialog.isShowing()) {
		mEuDialog.cancel();
	 }
     super.onDestroy();
 }
	
}
