/*
 * Ids of four menu resources, 0x7f0d0000 to 0x7f0d0003, in name order with no gaps.
 */
package com.telvato.parent;

public final class R$menu {
    public static final int context_contact_list = 0x7f0d0000;
    public static final int delete_contact = 0x7f0d0001;
    public static final int delete_message = 0x7f0d0002;
    public static final int remove_from_blacklist = 0x7f0d0003;
}
