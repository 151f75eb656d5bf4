/*
 * Sorts EMMessage objects by message time, oldest first. Equal times compare as 0, and comparing
 * the longs directly avoids the overflow that subtracting them could cause.
 */
package com.telvato.server;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {

        EMMessage e1 = (EMMessage)o1;
        EMMessage e2 = (EMMessage)o2;

        if(e1.getMsgTime() > e2.getMsgTime()){
            return 1;
        }else if(e1.getMsgTime() < e2.getMsgTime()){
            return -1;
        }else{
            return 0;
        }
    }
}
