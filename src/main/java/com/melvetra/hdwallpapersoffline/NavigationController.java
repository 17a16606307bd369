/*
 * Turns a navigation drawer item's title into an action. It can reopen the category screen, share
 * the app's store link as plain text, open the privacy policy in a browser, or close the app's
 * activities. Activities forward the tapped item's title here, so menu titles and these literals
 * must stay identical.
 */
package com.melvetra.hdwallpapersoffline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationController {
    /**
     * title is the drawer item's title, matched against exact literals. Any other title does
     * nothing. activity is used only for "Exit".
     */
    public static void NavigationItemSelected(Context context,String title,Activity activity){

        if(title.equals( "Home")){
            Intent homeIntent = new Intent(context, CategoriesActivity.class);
            // No intent flags are set, so the manifest's launch mode alone decides whether a new
            // instance is stacked.
            context.startActivity(homeIntent);
        }

        else if(title.equals( "Share")){

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.hdwallpapersoffline");
            sendIntent.setType("text/plain");
            // The chooser lets the user pick the target app each time.
            context.startActivity(Intent.createChooser(sendIntent,"Share app using"));
        }

        else if (title.equals("Privacy Policy")) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/p/privacy-policy-offline-hd-wallpapers.html"));
            context.startActivity(browserIntent);

        }

       else if(title.equals( "Exit")){
            // Finishes this activity and those below it in the task that share its affinity, which
            // closes the app's screens.
            activity.finishAffinity();
        }


    }
}
