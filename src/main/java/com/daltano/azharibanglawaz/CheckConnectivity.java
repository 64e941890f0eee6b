package com.daltano.azharibanglawaz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CheckConnectivity {
    private Context context;




    public CheckConnectivity(Context ct) {
        context=ct;

    }

    /**
     * Setting the status bar color only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
     * and FLAG_TRANSLUCENT_STATUS cleared, so these three calls belong together.
     */
    public  void setTransparentStatusBarOnly(Activity activity) {//this method is for status bar transparent

        Window window = activity.getWindow();

        //below three line are for handel ui of status bar icon
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//this is for tranparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //below line lets the layout draw behind the status bar
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }




    /**
     * Returns true if any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected. Other types, such as ethernet, are ignored.
     */
    public boolean isConnected(){
        boolean wifiConnected=false;
        boolean mobileConnected=false;

        ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an empty array the loop does nothing and the result is false.
        NetworkInfo[] connectivity=cm.getAllNetworkInfo();

        for(NetworkInfo info: connectivity){
            if(info.getTypeName().equalsIgnoreCase("WIFI")){
                if(info.isConnected())
                    wifiConnected=true;
            }else if(info.getTypeName().equalsIgnoreCase("MOBILE")){
                if(info.isConnected())
                    mobileConnected=true;
            }
        }


        if(!(mobileConnected|| wifiConnected)){
            return  false;
        }else {
            return  true;
        }

    }
}
