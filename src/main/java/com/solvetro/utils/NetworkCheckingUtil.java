package com.solvetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvetro.SolveTroApplication;

/**
 *<p>网络工具类</p>
 */
public class NetworkCheckingUtil {

    public static final int NONE_NETWORK = 110;

    private ConnectivityManager manager;
    private NetworkInfo info;
    private static volatile NetworkCheckingUtil instance;

    /**
     * manager is always null in a new instance, so this branch always runs. info reflects the
     * network at construction time.
     */
    private NetworkCheckingUtil(){
        if(manager==null) {
            manager = (ConnectivityManager) SolveTroApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        }
    }

    public static NetworkCheckingUtil getInstance(){
        if(instance==null){
            synchronized (NetworkCheckingUtil.class){
                if(instance==null){
                    instance = new NetworkCheckingUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 是否有网络连接
     * @return 有网络返回true，无网络返回false
     */
    public boolean isNetworkAvailable(){
        // Refreshes the cached info that getType later reads.
        info = manager.getActiveNetworkInfo();
        if(info!=null && info.isConnected()){
            return true;
        }
        return false;
    }

    /**
     * 获取当前网络类型
     * @return 没有网络信息时返回NONE_NETWORK，否则返回NetworkInfo的类型，如
     * ConnectivityManager.TYPE_MOBILE
     *  ConnectivityManager.TYPE_WIFI
     */
    public int getType(){
        // Reads the cached info without re-querying: the active network as last read at
        // construction or by isNetworkAvailable.
        if(info==null)
            return  NONE_NETWORK;
        return info.getType();
    }

    public String getTypeName(){
        String typeName = "";
        // Reads the Wi-Fi state without touching the cached info. Anything other than connected
        // Wi-Fi reports mobile data, even with no network at all.
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifi!=null && wifi.isConnected()){
            typeName = "使用WiFi网络";
        } else {
            typeName = "使用移动数据";
        }
        return typeName;
    }

}
