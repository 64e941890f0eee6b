/*
 * Holds one row's topic text, which SecondAdapter displays, together with a link string; both come
 * from the constructor and can be replaced through the setters.
 */
package com.daltano.azharibanglawaz.RecyclerSecondList;

public class SecondlistMakepacket {
    String wazToPic;

    String WazLinl;

    public SecondlistMakepacket(String wazToPic, String wazLinl)

    {
        this.wazToPic = wazToPic;


        WazLinl = wazLinl;

    }

    public String getWazToPic() {
        return wazToPic;
    }

    public void setWazToPic(String wazToPic) {
        this.wazToPic = wazToPic;
    }

    public String getWazLinl() {
        return WazLinl;
    }

    public void setWazLinl(String wazLinl) {
        WazLinl = wazLinl;
    }
}
