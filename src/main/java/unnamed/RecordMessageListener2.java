/*
 * Receives the recorder service's callbacks for the record-homework fragment, reaching the
 * fragment through the owning connection. Messages with a negative gravity become short toasts,
 * and each decibel reading picks one of four volume images.
 */
package unnamed;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.audiorecord.RecorderService.onRecordMessageListener;
import com.cloud.classroom.pad.homework.fragments.RecordHomeWorkFragment;
import com.cloud.classroom.utils.CommonUtils;

class RecordMessageListener2 implements onRecordMessageListener {
    final RecorderServiceConnection connection;

    RecordMessageListener2(final RecorderServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void Message(int gravity, String msgString) {
        // Messages with a gravity of zero or more are dropped and show nothing.
        if (gravity < 0) {
            CommonUtils.showShortToast(connection.fragment.getActivity(), msgString);
        }
    }

    //监听分贝值
    @Override
    public void OnDecibel(double decibel) {

        // Each upper bound is inclusive: 20 gives level 1, 25 gives level 2, 50 gives level 3, and
        // 51 or more gives level 4.
        if (decibel <= 20) {
            RecordHomeWorkFragment.getVoiceImage(connection.fragment).setImageResource(R.drawable.record_volume_level_1);
        } else if (decibel <= 30) {
            RecordHomeWorkFragment.getVoiceImage(connection.fragment).setImageResource(R.drawable.record_volume_level_2);
        } else if (decibel <= 50) {
            RecordHomeWorkFragment.getVoiceImage(connection.fragment).setImageResource(R.drawable.record_volume_level_3);
        } else {
            RecordHomeWorkFragment.getVoiceImage(connection.fragment).setImageResource(R.drawable.record_volume_level_4);
        }
    }

}
