/*
 * Builds a language picker screen that lists fixed language entries in a RecyclerView, remembers
 * the chosen entry and may show a native ad beneath the list. The adapter receives this activity
 * as its listener, so taps flow back through onLanguageSelected into selectedLanguage. onCreate
 * casts the inherited binding to the type that inflateBinding builds, then wires the adapter and,
 * depending on a remote config flag, either loads an ad into the template view or hides it.
 * onDestroy releases any ad the template view holds before the base teardown runs.
 */
package com.altador.batteryanimation.ui.language;

import languagepicker.NativeAdsListener;
import languagepicker.LanguageSelectListener;
import languagepicker.LanguageAdapter;

import logging.Logger;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.AppApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ads.native_ads.TemplateView;

import common.ClickListener;

import adsinternal.NativeAdImpl;

import java.util.ArrayList;

import callbacks.AdLoadListener;

import model.LanguageItem;

import databinding.ActivityLanguageBinding;

import base.BaseActivity;



/**
 * Implementing the selection callback lets the adapter report each pick straight into this
 * activity's state.
 */
public class LanguageActivity extends BaseActivity implements LanguageSelectListener {
    /**
     * Set to the first list entry in onCreate and replaced on each later pick; it stays null when
     * the list is empty.
     */
    public LanguageItem selectedLanguage;

    /**
     * Filled by the instance initializer, which runs during construction, so the list is complete
     * before onCreate uses it; its order is the display order and index 0 is the default choice.
     */
    public final ArrayList<LanguageItem> languages = new ArrayList<>();

    {
        // Each entry holds a resource ID, a display name and a two-letter code.
        languages.add(new LanguageItem(2131165388, "English", "en"));
        languages.add(new LanguageItem(2131165392, "\u0939\u093f\u0928\u094d\u0926\u0940", "hi"));
        languages.add(new LanguageItem(2131165385, "Espa\u00f1ol", "es"));
        languages.add(new LanguageItem(2131165387, "Fran\u00e7ais", "fr"));
        languages.add(new LanguageItem(2131165402, "Portugu\u00eas ", "pt"));
        languages.add(new LanguageItem(2131165383, "Deutsch", "de"));
        languages.add(new LanguageItem(2131165394, "\u65e5\u672c\u8a9e", "ja"));
        languages.add(new LanguageItem(2131165395, "\ud55c\uad6d\uc5b4", "ko"));
        languages.add(new LanguageItem(2131165405, "\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629", "ar"));
        languages.add(new LanguageItem(2131165404, "P\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a", "ru"));
        languages.add(new LanguageItem(2131165380, "\u09ac\u09be\u0982\u09b2\u09be", "bn"));
        languages.add(new LanguageItem(2131165400, "(\u0644\u0634\u06a9\u0631\u06cc) \u0627\u064f\u0631\u062f\u064f\u0648", "ur"));
        languages.add(new LanguageItem(2131165409, "T\u00fcrk\u00e7e", "tr"));
        languages.add(new LanguageItem(2131165382, "\u010de\u0161tina", "cs"));
        languages.add(new LanguageItem(2131165384, "Dansk", "da"));
        languages.add(new LanguageItem(2131165389, "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el"));
        languages.add(new LanguageItem(2131165386, "Suomi", "fi"));
        languages.add(new LanguageItem(2131165390, "Hrvatski", "hr"));
        languages.add(new LanguageItem(2131165391, "Magyar nyelv", "hu"));
        languages.add(new LanguageItem(2131165393, "Italiano", "it"));
        languages.add(new LanguageItem(2131165396, "Bahasa Melayu", "ms"));
        languages.add(new LanguageItem(2131165397, "Nederlands", "nl"));
        languages.add(new LanguageItem(2131165398, "Norsk", "no"));
        languages.add(new LanguageItem(2131165401, "Polski", "pl"));
        languages.add(new LanguageItem(2131165403, "Daco-Romanian", "ro"));
        languages.add(new LanguageItem(2131165407, "Sloven\u010dina", "sk"));
        languages.add(new LanguageItem(2131165406, "Svenska", "sv"));
        languages.add(new LanguageItem(2131165408, "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22", "th"));
        languages.add(new LanguageItem(2131165399, "Wikang Tagalog", "tl"));
        languages.add(new LanguageItem(2131165410, "Y\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430 \u043c\u043e\u0432\u0430", "uk"));
        languages.add(new LanguageItem(2131165411, "Ti\u1ebfng Vi\u1ec7t", "vi"));
        languages.add(new LanguageItem(2131165381, "\u4e2d\u56fd\u8bdd", "zh"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base call comes first so that the activity and its binding are set up before any
        // view is touched.
        super.onCreate(savedInstanceState);
        ((ActivityLanguageBinding) binding).btnBack.setOnClickListener(new ClickListener(4, this));

        LanguageAdapter languageAdapter = new LanguageAdapter();
        // A position of -1 stands for no entry, so the adapter starts with nothing previously or
        // currently selected.
        languageAdapter.previousPosition = -1;
        languageAdapter.selectedPosition = -1;
        languageAdapter.context = this;
        languageAdapter.listener = this;
        ArrayList list = languages;
        // The adapter keeps a reference to this same ArrayList, not a copy, so any later change to
        // languages also changes what the adapter shows.
        languageAdapter.items = list;
        // With an empty list, selectedPosition stays -1 and selectedLanguage stays null, since no
        // default can be picked.
        if (!list.isEmpty()) {
            LanguageItem firstLanguage = (LanguageItem) list.get(0);
            // The adapter's highlight and the activity's selectedLanguage are set to the same
            // first entry so that the screen and the stored choice agree before any tap.
            languageAdapter.selectedItem = firstLanguage; // Select the first language
            languageAdapter.selectedPosition = 0;
            selectedLanguage = firstLanguage;
        }
        ((ActivityLanguageBinding) binding).rvLanguage.setAdapter(languageAdapter);

        // The remote config flag decides whether an ad is requested at all; when it is false, no
        // load happens.
        if (((AppApplication) getApplication()).remoteConfigManager.getRemoteConfig().getBoolean("show_native_language")) {
            TemplateView nativeAdView = ((ActivityLanguageBinding) binding).nativeAdView;
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
            // The load listener is handed the template view so that the native ad can be shown in
            // it once it arrives.
            loaderBuilder.forNativeAd(new AdLoadListener(this, nativeAdView, 17));
            loaderBuilder.withAdListener(new NativeAdsListener());
            AdLoader adLoader = loaderBuilder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Loading runs asynchronously, so onCreate returns before any ad is delivered.
            adLoader.loadAd(requestBuilder.build());
        } else {
            ((ActivityLanguageBinding) binding).nativeAdView.setVisibility(View.GONE);
        }
        getIntent().getExtras();
    }

    @Override
    public final void onLanguageSelected(LanguageItem language) {
        selectedLanguage = language;
    }

    @Override
    public final void onDestroy() {
        // The ad is released before super.onDestroy so that it is freed while the binding and
        // views still exist.
        TemplateView nativeTemplateView = ((ActivityLanguageBinding) binding).nativeAdView;
        if (nativeTemplateView != null) {
            NativeAd nativeAd = nativeTemplateView.nativeAd;
            if (nativeAd != null) {
                NativeAdImpl nativeAd2 = (NativeAdImpl) nativeAd;
                try {
                    // Destroying through the delegate can throw RemoteException; it is caught and
                    // logged so that super.onDestroy still runs.
                    nativeAd2.delegate.destroy();
                } catch (RemoteException e) {
                    Logger.error("", e);
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater) {
        // Inflated with no parent and without attaching, so the caller decides where the root view
        // goes.
        View view = layoutInflater.inflate(2131492897, null, false);
        // missingId always holds the ID currently being looked up, so the exception names the
        // first view that was not found; for example, if the back button is found but the next
        // lookup fails, missingId already holds that second ID when the throw is reached.
        int missingId = 2131296379;
        AppCompatImageButton backButton = ViewBindings.findChildViewById(view, 2131296379);
        if (backButton != null) {
            missingId = 2131296444;
            View lineView = ViewBindings.findChildViewById(view, 2131296444);
            if (lineView != null) {
                missingId = 2131296501;
                // This view and the text view further down are only checked for presence; neither
                // is passed into the binding.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131296501) != null) {
                    missingId = 2131296658;
                    TemplateView templateView = ViewBindings.findChildViewById(view, 2131296658);
                    if (templateView != null) {
                        missingId = 2131296728;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131296728);
                        if (recyclerView != null) {
                            missingId = 2131296847;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296847) != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                return new ActivityLanguageBinding((ConstraintLayout) view, backButton, lineView, templateView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
