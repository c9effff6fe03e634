/*
 * Routes a navigation drawer choice by its menu title. "Home" starts the CategoriesActivity
 * imported from the activities package, "Share" opens a chooser with the app's store link as plain
 * text, "Privacy Policy" opens a web page, and "Exit" closes the caller's task. Titles are
 * compared exactly and case-sensitively, and any other title does nothing. context starts every
 * intent, while main is used only for Exit.
 */
package com.melvetra.latestmehndidesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvetra.latestmehndidesigns.activities.CategoriesActivity;

public class NavigationController {

    public static void NavigationItemSelected(Context context, String title, Activity main)
    {
        if(title.equals("Home"))
        {
            Intent i1 = new Intent(context, CategoriesActivity.class);
            context.startActivity(i1);
        }
        else if(title.equals("Share"))
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            String appname = "https://play.google.com/store/apps/details?id=com.melvetra.latestmehndidesigns";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, appname);
            sharingIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sharingIntent, "Share app using"));
        }
        else if(title.equals("Privacy Policy"))
        {
            Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example-studio.example/p/privacy-policy-latest-mehndi-designs.html"));
            context.startActivity(s);
        }
        else if(title.equals("Exit"))
        {
            main.finishAffinity();
        }
    }
}
