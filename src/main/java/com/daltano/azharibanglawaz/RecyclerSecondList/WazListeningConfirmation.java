/*
 * Pair of ids with no setters; SecondAdapter marks a row as listened when its position equals the
 * wazid of an entry in MainActivity.confirmationsArray.
 */
package com.daltano.azharibanglawaz.RecyclerSecondList;

public class WazListeningConfirmation {
    private int maolanaid;
    private int wazid;




    public WazListeningConfirmation(int maolanaid,int wazid)
    {
        this.maolanaid = maolanaid;
        this.wazid = wazid;



    }

    public int getMaolanaid() {
        return maolanaid;
    }

    public int getWazid() {
        return wazid;
    }
}
