/*
 * Handles taps on the three-item common-info dialog that MenuClickListener builds. Each choice
 * opens the traveller, address or invoice list screen through the profile fragment that the menu
 * listener holds.
 */
package cn.veldero.trip.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.veldero.trip.activity.profile.CommAddressesActivity;
import cn.veldero.trip.activity.profile.CommInvoicesActivity;
import cn.veldero.trip.activity.profile.CommTravellersActivity;

class AddressMenuDialogListener implements DialogInterface.OnClickListener {
    final MenuClickListener menuClickListener;

    AddressMenuDialogListener(MenuClickListener mc) {
        menuClickListener = mc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index follows the order of the dialog's item array: 0 is travellers, 1 is
        // addresses and 2 is invoices. Any other index does nothing.
        switch (which) {
            case 0:
                menuClickListener.fragment.startActivity(new Intent(menuClickListener.fragment.getContext(), CommTravellersActivity.class));
                break;
            case 1:
                menuClickListener.fragment.startActivity(new Intent(menuClickListener.fragment.getContext(), CommAddressesActivity.class));
                break;
            case 2:
                menuClickListener.fragment.startActivity(new Intent(menuClickListener.fragment.getContext(), CommInvoicesActivity.class));
                break;
        }
    }

}
