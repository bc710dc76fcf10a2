/*
 * Handles the two buttons of the join-location-sharing dialog that RongImManager.onMessageClick
 * shows for an incoming real-time location start message. The negative button dismisses the
 * dialog. The positive button reads the conversation's current real-time location state from the
 * Rong client, then either starts or joins sharing through the host.
 */
package cn.veldero.trip.app;

import android.content.Context;

import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Message;

class LocationShareDialogListener implements AlterDialogFragment.AlterDialogBtnListener{

    final Message m_message;
    final Context m_context;
    final AlterDialogFragment m_dialogFragment;
    final RongImManager host;

    LocationShareDialogListener(RongImManager host, Message message, Context context, AlterDialogFragment dialogFragment){
        this.host = host;
        m_message = message;
        m_context = context;
        m_dialogFragment = dialogFragment;
    }

    @Override
    public void onDialogNegativeClick(AlterDialogFragment dialog) {
        // Dismisses the stored fragment, which RongImManager passes in as the same dialog this
        // listener is attached to.
        m_dialogFragment.dismiss();
    }

    @Override
    public void onDialogPositiveClick(AlterDialogFragment dialog) {
        RealTimeLocationConstant.RealTimeLocationStatus currststatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(m_message.getConversationType(), m_message.getTargetId());
        // A null state is treated like idle, so the host starts a new share instead of joining
        // one.
        if(currststatus == null || currststatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE){
            host.startLocationSharing(m_context, m_message.getConversationType(), m_message.getTargetId());
        } else{//已经在共享位置中，加入
            host.joinLocationSharing(m_context, m_message.getConversationType(), m_message.getTargetId());
        }
    }
}
