/*
 * Shows one question's consultation screen: a header with the assigned doctor, an embedded group
 * conversation and a status banner. onCreate binds views and reads the "question" extra first,
 * because every later step reads that entity. It then wires clicks, starts a background
 * doctor-info request and points the conversation fragment at the question's group. Background
 * requests report back through onNetworkSuccess, which branches on the request code to update the
 * header, show the closed banner, fill the message list or show a toast. The two dialogs report
 * choices through their listener interfaces, and both finish choices send a close request for the
 * question.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.ZalravelContext;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.MessageDetailEntity;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.AddHeartActivity;
import com.melretra.ozooapp.zalravel.view.DoctorDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener,
        QuestionDialogMore.QuestionDialogMoreListener, QuestionDialogFinish.QuestionDialogFinishListener
{
    private ImageButton btBack;
    private ImageButton btMore;
    private ImageButton btAddheart;

    private BaseActivity context;
    private ListView listview;
    private LinearLayout layout;
    private QuestionDialogMore dialogMore;
    private QuestionDialogFinish dialogFinish;
    private QuestionListEntity question;

    private Network network;
    private DoctorEntity doctor;
    private ArrayList<MessageDetailEntity> list;
    private String loginname;
    /**
     * Fixed collect type sent with the question's dcid and the login name when the favorite action
     * is chosen from the More dialog.
     */
    private String collecttype = "2";

    private TextView finishView;

    private ImageView ivDoctorHead;
    private TextView tvPosition;

    public static Handler handler;
    public static final int PUSH_MESSAGE = 10;

    private TextView tv_message_close_msg;
    private LinearLayout rlFinishView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Called before setContentView, so it runs before the layout creates the conversation
        // fragment looked up in getdata_rongim.
        ZalraVelUtils.setInputProvider2();
        setContentView(R.layout.activity_question_detail_rongim);
        setview_rongim();
        setlistener_rongim();
        getdata_rongim();
    }

    /**
     * Used only for questions in status 2: the message history is requested on a new thread, and
     * the list is bound later in the 10027 branch of onNetworkSuccess.
     */
    private void getdata() {
        network = new Network(this);
        new Thread() {
            public void run() {
                network.getMessageList(question.getStrdcid());
            }

            ;
        }.start();

    }

    /**
     * Called only after list has been filled, because the adapter reads list directly.
     * setSelection(count - 1) scrolls to the newest row, e.g. 8 messages select index 7.
     */
    private void setdata() {
        MessageAdapter adapter = new MessageAdapter();
        listview.setAdapter(adapter);
        listview.setSelection(adapter.getCount() - 1);
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /**
     * Replaces any Network created by getdata, and this is the instance that prescribe and
     * sendCloseQuestion later use.
     */
    private void getdata_rongim() {
        network = new Network(this);
        new Thread() {
            public void run() {
                network.getDoctorInfo(question.getStrdoctorid(), null);
            }

            ;
        }.start();
        final String groupId = question.getStrdcid();
        final String title = question.getStrdcid();
        // Any exception here, such as a null fragment from findFragmentById, is caught and
        // dropped, so the screen still opens but the conversation gets no URI.
        try {
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.conversation);
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                    .appendQueryParameter("targetId", groupId).appendQueryParameter("title", title)
                    .build();
            fragment.setUri(uri);
        } catch (Exception e) {
        }
    }

    private void setlistener_rongim() {
        btBack.setOnClickListener(this);
        btMore.setOnClickListener(this);
        btAddheart.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    /**
     * Must run before getdata_rongim because it assigns question from the intent extras. Status 1
     * shows the closed banner, status 2 shows the pending banner and loads the history, and both
     * hide the More button.
     */
    private void setview_rongim() {
        btBack = (ImageButton) findViewById(R.id.ibtn_back);
        btMore = (ImageButton) findViewById(R.id.ibtn_more);
        btAddheart = (ImageButton) findViewById(R.id.ibtn_add_heart);
        layout = (LinearLayout) findViewById(R.id.layout);
        dialogMore = new QuestionDialogMore(context);
        dialogMore.setQuestionDialogMoreListener(this);
        dialogFinish = new QuestionDialogFinish(context);
        dialogFinish.setQuestionDialogFinishListener(this);
        tv_message_close_msg = (TextView) findViewById(R.id.tv_message_close_msg);
        rlFinishView = (LinearLayout) findViewById(R.id.rl_message_finish);
        finishView = (TextView) findViewById(R.id.tv_question_closed);
        ivDoctorHead = (ImageView) findViewById(R.id.iv_doctor_head);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        listview = (ListView) findViewById(R.id.listview_message);
        question = (QuestionListEntity) getIntent().getExtras().get("question");

        // 判断状态
        if (question != null && question.getStrcommentstatus() == 1) {
            // 已结束；
            finishQuestion_rongim();
            btMore.setVisibility(View.GONE);
        } else if (question != null && question.getStrcommentstatus() == 2) {
            // 待分配
            DaifenPeiQuestion_rongim();

            btMore.setVisibility(View.GONE);
            getdata();
        }

        loginname = UserUtils.checkLogin(context);

        // Defaults to 0 when the extra is absent. A value of 1 hides the More button, which
        // removes the close and favorite actions, but the add-heart button stays visible.
        int Other = getIntent().getIntExtra("Other", 0);
        if (Other == 1) {
            // 他人问题，不能关闭问题、加心

            btMore.setVisibility(View.GONE);

        }

    }

    /**
     * Back reopens MyQuestionActivity when its static instans flag is false, sends message 99 to
     * QuestionListFragment when its handler exists, then finishes. Tapping the header opens the
     * doctor page only once doctor info has arrived.
     */
    @Override
    public void onClick(View v) {
        if (v == btBack) {
            if (!MyQuestionActivity.instans) {
                startActivity(MyQuestionActivity.class);
            }
            if (QuestionListFragment.handler != null) {
                QuestionListFragment.handler.sendEmptyMessage(99);
            }
            finishActivity();
        } else if (v == btMore) {
            // 更多
            dialogMore.ShowAtView(layout);
        } else if (v == btAddheart) {
            // 加心
            Intent intent = new Intent(this, AddHeartActivity.class);
            intent.putExtra("id", question.getStrdoctorid());
            startActivity(intent);
        } else if (v == layout) {
            // 跳专家主页
            if (doctor != null) {
                Intent intent = new Intent(this, DoctorDetailActivity.class);
                intent.putExtra("doctor", doctor);
                startActivity(intent);
            }
        }
    }

    /**
     * args[0] holds the outcome as text, which is parsed to an int, and 0 takes the success
     * branch. On any other value the close and favorite codes show args[1] as a toast. Codes not
     * listed fall through the switch with no effect.
     */
    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        int type = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            case 10018:
                if (type == 0) {
                    // On success, args[1] is a DoctorEntity. Its id goes into the
                    // ZalravelContext singleton before the header is updated.
                    doctor = (DoctorEntity) result.args[1];

                    // rongim
                    ZalravelContext.getInstance().setDocID(doctor.getDoctorId());
                    setdoctorInfo_rongim();
                }
                break;
            case 10029:
                if (type == 0) {
                    // 结束问题rongim
                    finishQuestion_rongim();
                } else {
                    String s = result.args[1].toString();
                    showToast(s);
                }
                break;
            case 10027:
                if (type == 0) {
                    // Unchecked cast: on success this code's payload is taken as the message list,
                    // which setdata then binds.
                    list = (ArrayList<MessageDetailEntity>) result.args[1];
                    setdata();
                }
                break;
            case 10036:
                if (type == 0) {
                    showToast("收藏成功！");
                } else {
                    String s = result.args[1].toString();
                    showToast(s);
                }
                break;
        }
    }

    /**
     * Runs only after the 10018 branch has set doctor.
     */
    private void setdoctorInfo_rongim() {
        // update doctor UI
        if (ZalraVelUtils.isNotEmpty(doctor.getDoctorPhoto())) {
            // The photo loads when the view has no tag yet or its tag already equals this URL, and
            // the URL is then stored as the tag. A different URL already held in the tag skips
            // loading.
            if (null == ivDoctorHead.getTag()
                    || ivDoctorHead.getTag().toString().equals(doctor.getDoctorPhoto())) {
                ImageLoader.getInstance().displayImage(doctor.getDoctorPhoto(), ivDoctorHead,
                        context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
                ivDoctorHead.setTag(doctor.getDoctorPhoto());
            }
        } else {
            ivDoctorHead.setImageResource(R.drawable.icon_docter_head_empty);
        }
        // Name and title are joined by two spaces. With an empty title the position text is left
        // unchanged, name included.
        if (ZalraVelUtils.isNotEmpty(doctor.getDoctorTitle())) {
            tvPosition.setText(doctor.getDoctorName() + "  " + doctor.getDoctorTitle());
        }

    }

    /**
     * Failures change nothing on screen; only the request code is read.
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        int type = error.requestCode;
    }

    /**
     * Binds list to rows using the right-hand message layout for every entry. getItem and
     * getItemId return fixed values, so rows are matched by position only.
     */
    class MessageAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A fresh row is inflated on every call instead of reusing convertView. Type "5" shows
         * only pictures, type "7" shows text and pictures, and any other type shows text and time.
         * All three hide the sound and prescription sections.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageDetailEntity em = list.get(position);
            View view = null;
            // 医生
            view = View.inflate(context, R.layout.item_message_right, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_message_right_content);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_right_time);
            ImageView tvPicture = (ImageView) view.findViewById(R.id.iv_message_right_picture);
            ImageView tvPictureTwo = (ImageView) view.findViewById(R.id.iv_message_right_picture_two);
            ImageView tvPictureThree = (ImageView) view
                    .findViewById(R.id.iv_message_right_picture_three);
            LinearLayout btSound = (LinearLayout) view.findViewById(R.id.layout_sound);
            LinearLayout layoutChufang = (LinearLayout) view.findViewById(R.id.layout_chufang);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_message);
            if (em.getStrmessagetype().equals("5")) {
                layoutChufang.setVisibility(View.GONE);
                btSound.setVisibility(View.GONE);
                // At most three pictures are shown: a message with 4 URLs displays indices 0, 1
                // and 2 and ignores the rest. Views for slots with no picture keep the layout's
                // default visibility.
                if (em.getPicture() != null && em.getPicture().size() > 0) {
                    String urlOne = em.getPicture().get(0);
                    tvPicture.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(urlOne, tvPicture,
                            context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    if (em.getPicture().size() > 1) {
                        String urlTwo = em.getPicture().get(1);
                        tvPictureTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlTwo, tvPictureTwo,
                                context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    }
                    if (em.getPicture().size() > 2) {
                        String urlThree = em.getPicture().get(2);
                        tvPictureThree.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlThree, tvPictureThree,
                                context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    }
                }
            } else if (em.getStrmessagetype().equals("7")) {
                btSound.setVisibility(View.GONE);
                layoutChufang.setVisibility(View.GONE);
                if (ZalraVelUtils.isNotEmpty(em.getStrreplycomment())) {
                    tvContent.setText(em.getStrreplycomment());
                }
                if (em.getPicture() != null && em.getPicture().size() > 0) {
                    String urlOne = em.getPicture().get(0);
                    tvPicture.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(urlOne, tvPicture,
                            context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    if (em.getPicture().size() > 1) {
                        String urlTwo = em.getPicture().get(1);
                        tvPictureTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlTwo, tvPictureTwo,
                                context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    }
                    if (em.getPicture().size() > 2) {
                        String urlThree = em.getPicture().get(2);
                        tvPictureThree.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlThree, tvPictureThree,
                                context.getDefaultImageOptions(R.drawable.icon_picture_empty));
                    }
                }

            } else {
                btSound.setVisibility(View.GONE);
                layoutChufang.setVisibility(View.GONE);
                if (ZalraVelUtils.isNotEmpty(em.getStrreplycomment()))
                    tvContent.setText(em.getStrreplycomment());
                // An empty reply time clears the time text. Types 5 and 7 never set it, so their
                // time view keeps the layout's default text.
                if (ZalraVelUtils.isNotEmpty(em.getStrreplytime()))
                    tvTime.setText(em.getStrreplytime());
                else
                    tvTime.setText("");
            }

            return view;
        }

    }

    /**
     * Sends the favorite request with the question's dcid, the fixed collecttype and the login
     * name read in setview_rongim, and the 10036 branch toasts the outcome.
     */
    @Override
    public void prescribe() {
        new Thread() {
            public void run() {
                network.FavNews(question.getStrdcid(), collecttype, loginname);
            }

            ;
        }.start();
    }

    /**
     * This More-dialog choice does not close the question itself. It opens the finish dialog at
     * the header layout, where the user picks add-heart or close.
     */
    @Override
    public void closeDialog() {
        dialogFinish.ShowAtView(layout);
    }

    /**
     * Opens AddHeartActivity for the question's doctor and also sends the close request, so
     * choosing add-heart closes the question as well.
     */
    @Override
    public void addHeart() {
        Intent intent = new Intent(this, AddHeartActivity.class);
        intent.putExtra("id", question.getStrdoctorid());
        startActivity(intent);

        sendCloseQuestion();
    }

    /**
     * Close request on a new thread. On success the 10029 branch shows the closed banner;
     * otherwise the returned text is toasted.
     */
    private void sendCloseQuestion() {
        new Thread() {
            public void run() {
                network.closeQuestion(question.getStrdcid());
            }

            ;
        }.start();
    }

    @Override
    public void closeQuestion() {
        sendCloseQuestion();
    }

    /**
     * Shared by status 1 at startup and by a successful close, but the More button is hidden only
     * on the startup path.
     */
    private void finishQuestion_rongim() {
        // 结束显示“问题已结束”
        finishView.setVisibility(View.VISIBLE);
        finishView.setClickable(true);

    }


    private void DaifenPeiQuestion_rongim() {
        tv_message_close_msg.setText("问题待分配");
        rlFinishView.setVisibility(View.VISIBLE);
    }

}
