package cn.drabevex.knock.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.PolicyAgreementUtils;
import cn.drabevex.knock.R;

/**
 * Asks the user to agree to the user agreement and privacy policy before going on.
 */
public class PolicyAgreementDialog {
    public interface PolicyCallBack {
        void onAgreed();
    }

    /**
     * Calls back at once when the user agreed before. Otherwise agree records the consent and calls
     * back; cancel only closes the dialog.
     */
    public static void showPolicyDialog(final Activity activity, final PolicyCallBack callBack) {
        if (PolicyAgreementUtils.getPolicyAgreementAllow(activity) == 1) {
            callBack.onAgreed();
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_policy, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ViewFindUtils.setText(view, R.id.dialog_content, activity.getString(R.string.policy_dialog_content_1)
                + activity.getString(R.string.policy_dialog_content_2)
                + activity.getString(R.string.policy_dialog_content_and)
                + activity.getString(R.string.policy_dialog_content_3)
                + activity.getString(R.string.policy_dialog_content_end));
        ViewFindUtils.setOnClickListener(view, R.id.btn_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyAgreementUtils.setPolicyAgreementAllow(activity, 1);
                dialog.dismiss();
                callBack.onAgreed();
            }
        });
        ViewFindUtils.setOnClickListener(view, R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
