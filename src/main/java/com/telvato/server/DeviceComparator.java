package com.telvato.server;

import com.telvato.biz.impl.GroupManager;

import java.util.Comparator;

/**
 * Sorts toy ids with online toys before offline ones. Toys in the same state compare equal, so a
 * stable sort keeps their order.
 */
public final class DeviceComparator implements Comparator{
    GroupManager deviceManager;

    public DeviceComparator(GroupManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public int compare(Object o1, Object o2) {

        String e1 = (String) o1;
        String e2 = (String) o2;

        int id1;
        int id2;

        if(deviceManager.isOnlineToy(e1)){
            id1 = 1;
        }else{
            id1 = -1;
        }
        if(deviceManager.isOnlineToy(e2)){
            id2 = 1;
        }else{
            id2 = -1;
        }

        // The higher score sorts first, hence the reversed signs.
        if(id1 > id2){
            return -1;
        }else if(id1 < id2){
            return 1;
        }else{
            return 0;
        }
    }
}
