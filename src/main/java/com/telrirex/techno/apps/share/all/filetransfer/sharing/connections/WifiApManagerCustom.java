package com.telrirex.techno.apps.share.all.filetransfer.sharing.connections;

public class WifiApManagerCustom {
    /**
     * The SSID, without quotes, of the network the sender was on when the transfer began.
     */
    public static String ConnectedSSID;
}
