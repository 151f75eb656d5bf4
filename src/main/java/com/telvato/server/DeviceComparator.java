/*
 * Orders toy ids so online toys come before offline ones, asking GroupManager for each id's online
 * state. Toys with the same state compare equal, so a stable sort keeps their prior order.
 */
package com.telvato.server;

import com.telvato.biz.impl.GroupManager;

import java.util.Comparator;

public final class DeviceComparator implements Comparator{
    GroupManager deviceManager;

    public DeviceComparator(GroupManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public int compare(Object o1, Object o2) {

        // Elements must be Strings; the raw Comparator casts without checking.
        String toyId1 = (String) o1;
        String toyId2 = (String) o2;

        int score1;
        int score2;

        if(deviceManager.isOnlineToy(toyId1)){
            score1 = 1;
        }else{
            score1 = -1;
        }
        if(deviceManager.isOnlineToy(toyId2)){
            score2 = 1;
        }else{
            score2 = -1;
        }

        if(score1 > score2){
            return -1;
        }else if(score1 < score2){
            return 1;
        }else{
            return 0;
        }
    }
}
