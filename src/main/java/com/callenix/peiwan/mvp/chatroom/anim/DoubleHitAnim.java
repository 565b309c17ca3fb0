/*
 * Runs gift combo streaks in a chat room. It tracks each active streak keyed by sender, receiver
 * and gift, counts their seconds down on a one-second main-thread timer, and shows the top two by
 * score in a GiftDoubleHitLayout. beginDoubleHit starts the local user's own streak: each combo
 * button click counts a hit locally at once, then sends a gift request, while sendGiftSuccess
 * pushes the running count over the web socket. A streak whose seconds reach zero is dropped and
 * announced as a room message, but the local streak closes through checkDoubleHitFinish only once
 * no request is pending and its banner has run out. setRoomBean must be called before add, since
 * member lookups read roomBean.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.BeginDoubleHintEvent;
import com.callenix.peiwan.mvp.chatroom.bean.GiftDoubleHitBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.DoubleHitGiftRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomBaseContract;
import com.callenix.peiwan.mvp.chatroom.widget.GiftDoubleHitLayout;
import com.callenix.peiwan.mvp.chatroom.widget.GiftDoubleHitNumberView;
import com.callenix.peiwan.mvp.chatroom.widget.GiftDoubleHitView;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccess;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DoubleHitAnim implements BiConsumer<View, Integer> {

    /**
     * Static, so it is shared by every instance. It is true while the local combo is in progress,
     * and false when the combo ends or on destroy.
     */
    public static boolean running;
    private Activity activity;
    private ChatRoomBaseContract.ChatRoomBasePresenter roomBasePresenter;
    private RoomMsgAdapter messageAdapter;

    /**
     * Diamond balance reported after the combo's first gift. checkDiamond subtracts each click's
     * cost from it locally, without waiting for the server.
     */
    private int diamond = -1;
    /**
     * Hits counted locally for the current combo before any server answer. Each
     * handleUnrealDoubleHit adds one and it becomes selfBean's hit number; zero means no combo is
     * open.
     */
    private int unRealNumber = 0;

    private Disposable disposable;
    /**
     * Number of follow-up sendGift requests in flight. It is raised before each request and
     * lowered in the offline path of onStart and in each result callback.
     */
    private AtomicInteger requestNum = new AtomicInteger();
    /**
     * True once the local user's banner has timed out; beginDoubleHit and each combo click set it
     * false.
     */
    private boolean isBannerFinished = true;
    private FrameLayout rootView;

    private GiftDoubleHitView doubleHitView;
    private GiftDoubleHitLayout doubleHitLayout;

    /**
     * Values are the same objects held in sortedList: the map gives lookup by key, the list keeps
     * rank order.
     */
    private ConcurrentHashMap<String, GiftDoubleHitBean> map; // key uid,pw_uid,gift_id



    /**
     * The local user's streak. The same object is reused for every hit of a combo, so add() finds
     * it under its own key and updates it in place.
     */
    private GiftDoubleHitBean selfBean;

    private GiftSuccessBean successBean;
    private RoomBean roomBean;


    /**
     * Streaks in display order, highest score first after getRank; indexes 0 and 1 feed the two
     * layout children.
     */
    private List<GiftDoubleHitBean> sortedList = new CopyOnWriteArrayList<>();


    public DoubleHitAnim(Activity activity, ChatRoomBaseContract.ChatRoomBasePresenter roomBasePresenter, RoomMsgAdapter messageAdapter) {
        this.activity = activity;
        this.roomBasePresenter = roomBasePresenter;
        this.messageAdapter = messageAdapter;
        this.rootView = activity.findViewById(android.R.id.content);
        map = new ConcurrentHashMap<>();

        // Ticks every second on the main thread, so updateAllSecond and the layout changes it
        // triggers run on the UI thread. destroy disposes it.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateAllSecond();
                    }
                });

        initView(activity);

        // running is static, so a new instance clears whatever a previous room screen left set.
        running = false;
        isBannerFinished = true;
    }


    /**
     * Merges a streak update. An existing entry keeps its identity, so the first/second references
     * stay valid, and takes the new num, hitNum and seconds. If the gifts per hit changed, the old
     * streak is first announced as its own room message. A new key is added to both the map and
     * the list. Either way getRank re-sorts and updates the two visible slots.
     */
    public void add(GiftDoubleHitBean bean) {

        // Starts member lookups early so names and avatars may be cached by the time the row is
        // drawn; they complete asynchronously and are not awaited.
        checkAndAddPersonInfo(bean);
        GiftDoubleHitBean item = map.get(getkey(bean));

        if (item != null) {
            if (bean.getNum() != item.getNum()) {
                processPublicMsg(item);
            }
            item.setNum(bean.getNum());
            item.setHitNum(bean.getHitNum());
            item.setSecond(bean.getSecond());
        } else {
            map.put(getkey(bean), bean);
            sortedList.add(bean);
        }

        getRank();
    }

    private void checkAndAddPersonInfo(GiftDoubleHitBean item) {
        MemberInfo mi = roomBean.member_list.get(item.getUid());
        MemberInfo mi2 = roomBean.member_list.get(item.getPw_uid());

        if (mi == null) {
            roomBasePresenter.getMemberInfo(roomBean, item.getUid(), new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo member_info) throws Exception {
                    roomBean.member_list.put(item.getUid(), member_info);
                }
            });
        }
        if (mi2 == null) {
            roomBasePresenter.getMemberInfo(roomBean, item.getPw_uid(), new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo member_info) throws Exception {
                    roomBean.member_list.put(item.getPw_uid(), member_info);
                }
            });
        }
    }

    /**
     * Example: uid 12, pw_uid 34 and gift_id 5 give "12,34,5", so one sender, receiver and gift
     * always map to a single streak.
     */
    private String getkey(GiftDoubleHitBean item) {
        return item.getUid() + "," + item.getPw_uid() + "," + item.getGift_id();
    }

    /**
     * Counts each streak down by one second, clamped at zero. A streak reaching zero leaves both
     * collections and is cleared from the visible slots before getRank runs, so getRank sees its
     * slot as empty. ConcurrentHashMap's iterator allows the removals during this loop.
     */
    private void updateAllSecond() {
        for (Map.Entry<String, GiftDoubleHitBean> entry : map.entrySet()) {
            GiftDoubleHitBean item = entry.getValue();
            int remain = item.getSecond();
            remain = remain - 1;
            remain = remain > 0 ? remain : 0;
            item.setSecond(remain);
            if (remain == 0) {
                map.remove(entry.getKey());
                sortedList.remove(item);

                if (first == item) {
                    first = null;
                }
                if (second == item) {
                    second = null;
                }

                // The local user's expiry is not announced here: checkDoubleHitFinish announces it
                // once no request is pending.
                if (item.getUid().equals(LoginUtils.getUid())) {
                    isBannerFinished = true;
                    checkDoubleHitFinish();
                } else {
                    processPublicMsg(item);
                }
            }
        }

        getRank();
    }

    private GiftDoubleHitBean first, second;

    /**
     * Re-sorts the streaks and brings the two layout slots in line with the new top two, picking a
     * layout change for each case: a swap, a promotion of second to first, pushing the old first
     * down, or else a plain refresh, add or remove per slot. Exceptions are printed and swallowed,
     * so a failed view update is not thrown to the timer or to add().
     */
    private void getRank() {

        try {
            if (sortedList.size() > 1) sort(sortedList);
            if (sortedList.size() > 1) {
                GiftDoubleHitBean new_first = sortedList.get(0), new_second = sortedList.get(1);
                // Swap case: the two shown streaks traded places and compare reports them unequal,
                // so the layout exchanges its children instead of rebuilding both.
                if (new_second == first && new_first == second && first.compare(second) != 0) {
                    doubleHitLayout.exchangeChildPosition();
                    doubleHitLayout.notifyDataChanged();
                    first = new_first;
                    second = new_second;
                    return;
                }
            }

            // Promotion case: one streak is left and it was the second, so the first has gone.
            // updateAllSecond nulls first on expiry, which also passes the contains check. Child 0
            // is removed and the survivor, now at index 0, is redrawn.
            if (sortedList.size() == 1 && !sortedList.contains(first) && sortedList.contains(second)) {
                firstChange.accept(null);
                first = second;
                second = null;
                refresh(0, first);
                return;
            }

            // Push-down case: only one slot was shown and a new streak now ranks above it. A child
            // is inserted at index 0 and the old first is redrawn in slot 1.
            if (second == null && first != null && sortedList.size() > 1) {
                GiftDoubleHitBean new_first = sortedList.get(0), new_second = sortedList.get(1);
                if (new_first.compare(first) > 0 && new_second == first) {
                    doubleHitLayout.addChild(0);
                    second = first;
                    first = new_first;
                    secondChange.accept(second);
                    return;
                }
            }

            // Default case: make slot 0 match list index 0 and slot 1 match index 1, adding,
            // refreshing or removing children as needed.
            if (sortedList.size() > 0) {
                GiftDoubleHitBean new_first = sortedList.get(0);
                firstChange.accept(new_first);
                first = new_first;
            } else {
                firstChange.accept(null);
                first = null;
            }

            if (sortedList.size() > 1) {
                GiftDoubleHitBean new_second = sortedList.get(1);
                secondChange.accept(new_second);
                second = new_second;
            } else {
                secondChange.accept(null);
                second = null;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slot 0 handler: a streak refreshes child 0, or adds it when the layout is empty; null
     * removes child 0 if it exists.
     */
    Consumer<GiftDoubleHitBean> firstChange = new Consumer<GiftDoubleHitBean>() {
        @Override
        public void accept(GiftDoubleHitBean item) throws Exception {
            if (item != null) {
                if (doubleHitLayout.getChildCount() > 0) {
                    doubleHitLayout.refresh(0);
                } else {

                    LogUtils.v("添加第一个");
                    doubleHitLayout.addChild(0);
                }
            } else {

                if (doubleHitLayout.getChildCount() > 0) {
                    LogUtils.v("移除第一个");
                    doubleHitLayout.removeChild(0);
                }
            }
        }
    };

    /**
     * Slot 1 handler, using a child count above 1 to tell whether index 1 already exists.
     */
    Consumer<GiftDoubleHitBean> secondChange = new Consumer<GiftDoubleHitBean>() {
        @Override
        public void accept(GiftDoubleHitBean item) throws Exception {

            if (item != null) {
                if (doubleHitLayout.getChildCount() > 1) {
                    doubleHitLayout.refresh(1);
                } else {

                    LogUtils.v("添加第二个");
                    doubleHitLayout.addChild(1);
                }
            } else {
                if (doubleHitLayout.getChildCount() > 1) {
                    LogUtils.v("移除第二个");
                    doubleHitLayout.removeChild(1);
                }
            }
        }
    };

    /**
     * Call when the room screen closes; otherwise the one-second interval keeps ticking against
     * this instance.
     */
    public void destroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        map = null;
        running = false;
        isBannerFinished = true;
    }

    /**
     * Adds two overlays to the activity's content FrameLayout: a 75dp combo button 60dp above the
     * bottom right, and a streak list on the left, at least 250dp wide and 120dp high, centred
     * vertically.
     */
    private void initView(Activity activity) {
        doubleHitView = new GiftDoubleHitView(activity);
        int size = SizeUtils.dp2px(75);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.bottomMargin = SizeUtils.dp2px(60);
        params.rightMargin = SizeUtils.dp2px(20);

        rootView.addView(doubleHitView, params);
        // Invisible, not gone: the room's layout measures it, so its ring has a size at the first tick.
        doubleHitView.setVisibility(View.INVISIBLE);


        int width = SizeUtils.dp2px(250);
        int height = SizeUtils.dp2px(120);
        doubleHitLayout = new GiftDoubleHitLayout(activity);
        doubleHitLayout.setMinimumWidth(width);

        FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        p2.gravity = Gravity.CENTER_VERTICAL;
        p2.leftMargin = SizeUtils.dp2px(11);
        rootView.addView(doubleHitLayout, p2);

        // Passes this as a BiConsumer<View, Integer>; accept binds sortedList's item at that
        // position into the given view.
        doubleHitLayout.setAdapter(this);

    }


    private void startComboTimer() {
        doubleHitView.setEnabled(true);
        doubleHitView.startComboTimer();
    }

    /**
     * position must be a valid index into sortedList; the two slots use 0 and 1.
     */
    @Override
    public void accept(View view, Integer position) throws Exception {
        GiftDoubleHitBean item = sortedList.get(position);
        refresh(view, item);
    }


    private void refresh(int position, GiftDoubleHitBean item) {
        refresh(doubleHitLayout.getChildAt(position), item);
    }

    /**
     * The bound ViewHolder is cached in the view's tag, so ButterKnife binds each child view only
     * once. Names come from roomBean.member_list and stay blank until the member lookups return.
     */
    private void refresh(View v, GiftDoubleHitBean item) {
        ViewHolder vh = (ViewHolder) v.getTag();
        if (vh == null) {
            vh = new ViewHolder();
            ButterKnife.bind(vh, v);
            v.setTag(vh);
        }

        Map<String, MemberInfo> members = roomBean.member_list;

        vh.setData(members.get(item.getUid()), members.get(item.getPw_uid()), item);
    }


    public void setDoubleHitOnClickListener(View.OnClickListener listener) {
        doubleHitView.setOnClickListener(listener);
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }


    class ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_get)
        TextView tvTo;
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.gift_double_hit_number)
        GiftDoubleHitNumberView doubleHitNumberView;

        @BindView(R.id.layout_combo)
        FrameLayout layoutCombo;

        /**
         * Fills one row. The avatar is set only when sender info is known; otherwise the previous
         * image stays. The row also gets both names, a count suffix only above one gift per hit,
         * the hit counter, the gift image and a background tier.
         */
        void setData(MemberInfo from, MemberInfo to, GiftDoubleHitBean item) {
            DFImage instance = DFImage.getInstance();
            if (from != null) {
                instance.display(civAvatar, from.avatar);
            }

            if (from == null) {
                tvFrom.setText("");
            } else {
                tvFrom.setText(from.nickname);
            }
            if (to == null) {
                tvTo.setText("");
            } else {
                tvTo.setText(to.nickname);
            }


            if (item.getNum() > 1) {
                tvNum.setText(item.getNum() + "个");
            } else {
                tvNum.setText("");
            }

            doubleHitNumberView.setNumber(item.getHitNum());


            // The image is read from local storage at ZIP_DOWNPATH + gift/img/<g_alias>.png; a
            // missing file shows the placeholder.
            String path = Constants.ZIP_DOWNPATH + "gift/img/" + item.getG_alias() + ".png";

            Glide.with(ivGift.getContext())
                    .load(new File(path))
                    .placeholder(R.drawable.preload_default)
                    .error(R.drawable.preload_default)
                    .into(ivGift);

            int background;
            // 100 or more hits use the high background, 30 to 99 the middle one, and below 30 the
            // low one; for example, 45 hits gives middle.
            if (item.getHitNum() >= 100) {
                background = R.mipmap.gift_combo_bg_high;
            } else if (item.getHitNum() >= 30) {
                background = R.mipmap.gift_combo_bg_middle;
            } else {
                background = R.mipmap.gift_combo_bg_low;
            }
            layoutCombo.setBackgroundResource(background);
        }
    }

    /**
     * Combo count sent over the socket for the local streak. sendGiftSuccess adds one per call
     * while the combo is open; checkDoubleHitFinish copies it into selfBean and resets it.
     */
    private int hitNum = 0;


    private int getHitNum() {
        return hitNum;
    }

    private void setHitNum(int hitNum) {
        this.hitNum = hitNum;
    }

    private SendGiftSuccess giftInfo;

    private void setGiftInfo(SendGiftSuccess sendGiftSuccess) {
        this.giftInfo = sendGiftSuccess;
    }

    public SendGiftSuccess getGiftInfo() {
        return giftInfo;
    }


    /**
     * Notified with each streak after its room message has been added.
     */
    private Consumer<GiftDoubleHitBean> processPublicMsgCallBack;

    public void setProcessPublicMsgCallBack(Consumer<GiftDoubleHitBean> processPublicMsgCallBack) {
        this.processPublicMsgCallBack = processPublicMsgCallBack;
    }

    /**
     * Bubble sort in place, descending by price × num × hitNum; ties are never swapped, so they
     * keep their order. Example: price 10, num 1 and 12 hits score 120, which ranks above price
     * 50, num 2 and 1 hit, scoring 100.
     */
    private void sort(List<GiftDoubleHitBean> list) {

        int len = list.size();
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len - i - 1; j++) {
                GiftDoubleHitBean item = list.get(j);
                if (item.getPrice() * item.getNum() * item.getHitNum() < list.get(j + 1).getPrice() * list.get(j + 1).getNum() * list.get(j + 1).getHitNum()) {

                    GiftDoubleHitBean temp = item;
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
    }


    /**
     * Starts the local combo from the first successful gift; a toast refuses it while a previous
     * combo still has requests or a banner open. Types 4 and 5 mark the streak free. Every type
     * except 4 gets a combo button whose clicks check the balance and bag count, count a hit
     * locally, then send another gift. The first hit itself is counted and broadcast at once.
     */
    public void beginDoubleHit(BeginDoubleHintEvent e) {
        if (!checkBeforeFinish()) {
            return;
        }

        running = true;
        isBannerFinished = false;
        diamond = e.giftSuccessBean.getDiamond_after();
        selfBean = GiftDoubleHitBean.parse(e.giftSuccessBean, e.sendGiftSuccess);
        successBean = e.giftSuccessBean;

        setGiftInfo(e.sendGiftSuccess);

        selfBean.is_free = e.giftType == 4 || e.giftType == 5 ? 1 : 0;
        if (e.giftType != 4) {

            setDoubleHitOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BaiduStat.onEvent(activity, "comboClick");

                    if (!checkDiamond(e)) return;
                    if (!checkBagGiftNumber(e)) return;
                    isBannerFinished = false;
                    handleUnrealDoubleHit(e);
                    // Ties every follow-up send to the first gift's order id, the same id that
                    // endGiftCombo later closes.
                    e.param.put("combo_orderid", selfBean.getOrderid());
                    requestSendGift(e.param);

                }
            });
            startComboTimer();

        }
        handleUnrealDoubleHit(e);
        sendGiftSuccess();
    }

    /**
     * Counts a hit before the server answers: the hit number climbs 1, 2, 3 with each call and the
     * banner gets a fresh 5 seconds, so rapid clicks keep the streak alive. add() then re-ranks
     * it.
     */
    private void handleUnrealDoubleHit(BeginDoubleHintEvent e) {
        unRealNumber++;
        selfBean.setHitNum(unRealNumber);
        selfBean.setSecond(5);
        add(selfBean);
    }


    /**
     * Sends one follow-up gift, with the callbacks on the single scheduler thread rather than the
     * UI thread. In the offline path onStart lowers the counter and disposes without calling
     * checkDoubleHitFinish, so the combo then finishes when the banner expires.
     */
    private void requestSendGift(Map params) {
        requestNum.incrementAndGet();

        AssistantGiftPresenter.apiService.sendGift(params)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .subscribe(new ModelSubscriber<GiftSuccessBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (!NetworkUtils.isConnected()) {
                            requestNum.decrementAndGet();
                            LogUtils.e("网络未连接！");
                            dispose();
                        }
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        requestNum.decrementAndGet();
                        LogUtils.e(e);
                        checkDoubleHitFinish();
                    }

                    @Override
                    public void onSuccess(GiftSuccessBean giftSuccessBean) {
                        requestNum.decrementAndGet();
                        successBean = giftSuccessBean;
                        sendGiftSuccess();
                        checkDoubleHitFinish();
                    }

                    @Override
                    public void onCodeError(int code, String error) {
                        requestNum.decrementAndGet();
                        LogUtils.e(error);
                        checkDoubleHitFinish();
                    }
                });
    }


    /**
     * Finishes the local combo only when no request is in flight and the banner has expired;
     * otherwise running stays true. unRealNumber 0 means no combo is open, so a repeat call does
     * nothing. On finish it stores the counted hits in selfBean, sends a final socket update
     * marked finished, closes the order on the server, announces the streak and resets both
     * counters.
     */
    private synchronized void checkDoubleHitFinish() {
        if (requestNum.get() == 0 && isBannerFinished) {
            if (unRealNumber == 0) {
                return;
            }
            running = false;
            selfBean.setHitNum(hitNum);
            sendGiftSuccess();
            endGiftCombo(selfBean.getOrderid());
            processPublicMsg(selfBean);
            unRealNumber = 0;
            hitNum = 0;
        } else {
            running = true;
        }
    }

    /**
     * Allows a new combo only when nothing from the last one is pending. running is set to the
     * opposite of that result.
     */
    private boolean checkBeforeFinish() {
        boolean canPost = requestNum.get() <= 0 && isBannerFinished;
        running = !canPost;
        if (running) {
            ToastUtils.show("网络繁忙，请稍后！");
        }

        return canPost;
    }

    /**
     * Deducts price × gift_numbers from the local balance before sending: a balance of 100 with
     * price 20 and 2 gifts leaves 60 and passes. A result below zero fails, shows a toast and
     * cancels the combo timer. Type 2 always passes, but the deduction is still made.
     */
    private boolean checkDiamond(BeginDoubleHintEvent e) {

        int amount = Integer.parseInt(giftInfo.price) * Integer.parseInt(giftInfo.gift_numbers);

        diamond -= amount;
        boolean result = diamond >= 0;
        if (e.giftType == 2) { // 背包
            result = true;
        }

        if (!result) {
            ToastUtils.show("钻石不足，请充值");
            doubleHitView.cancelComboTimer();
        }

        return result;
    }

    /**
     * Only types 2 and 5 are limited. A click fails when giftNum is 1, or when giftNum is at most
     * the per-hit number times the hits counted so far. Example: giftNum 10 and number 3 pass
     * after 3 hits (10 ≤ 9 is false) and fail after 4 (10 ≤ 12).
     */
    private boolean checkBagGiftNumber(BeginDoubleHintEvent e) {
        boolean result = true;
        if (e.giftType == 2 || e.giftType == 5) {
            if (e.giftNum == 1) {
                result = false;
            }
            if (e.giftNum <= e.giftSuccessBean.getNumber() * unRealNumber) {
                result = false;
            }

        }

        if (!result) {
            ToastUtils.show("背包礼物数量不足！");
            doubleHitView.cancelComboTimer();

        }
        return result;
    }


    /**
     * Broadcasts the combo state as a user_defined socket message. While a combo is open, meaning
     * a request is pending or the banner is live, each call first adds a hit, so the call from
     * beginDoubleHit sends combo 1. The final call from checkDoubleHitFinish sends the stored
     * count with comboFinish set.
     */
    private void sendGiftSuccess() {

        if (requestNum.get() > 0 || !isBannerFinished) {
            setHitNum(getHitNum() + 1);
        }


        giftInfo.combo = getHitNum();
        giftInfo.is_free = selfBean.is_free;
        giftInfo.isCombo = "1";

        if (requestNum.get() == 0 && isBannerFinished) {
            giftInfo.comboFinish = "1";
        }

        // hotScore is the last success's score times the combo count; for example, 5 × 12 gives
        // 60.
        giftInfo.hotScore = successBean.getHotScore() * giftInfo.combo;

        WebSocketManage.getInstance(activity).send(new BaseSocketRequest("user_defined", giftInfo));


    }


    /**
     * Announces a streak as a room message. With both members cached it posts straight to the UI
     * thread; otherwise it fetches the sender, then the receiver, and posts with the fetched
     * receiver.
     */
    private void processPublicMsg(final GiftDoubleHitBean doubleHitBean) {
        String uid = doubleHitBean.getUid();
        final MemberInfo pwInfo = roomBean.member_list.get(doubleHitBean.getPw_uid());
        MemberInfo uInfo = roomBean.member_list.get(uid);

        Consumer<MemberInfo> c = new Consumer<MemberInfo>() {
            @Override
            public void accept(final MemberInfo member_info) throws Exception {
                roomBasePresenter.getMemberInfo(roomBean, doubleHitBean.getPw_uid(), new Consumer<MemberInfo>() {
                    @Override
                    public void accept(final MemberInfo memberInfo) throws Exception {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processPublicMsgInternal(doubleHitBean, memberInfo);
                            }
                        });
                    }
                });

            }
        };

        if (pwInfo == null || uInfo == null) {
            roomBasePresenter.getMemberInfo(roomBean, uid, c);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processPublicMsgInternal(doubleHitBean, pwInfo);
                }
            });

        }
    }

    /**
     * The count shown is num, or hitNum when num is 0; for example, num 0 with 8 hits shows 8. The
     * sender's info is read from member_list, not from a fetched result.
     */
    private void processPublicMsgInternal(GiftDoubleHitBean doubleHitBean, MemberInfo pwInfo) {
        String number = doubleHitBean.getNum() == 0 ? doubleHitBean.getHitNum() + "" : doubleHitBean.getNum() + "";

        SendGiftSuccessBack giftSuccessBack = new SendGiftSuccessBack(roomBean.room_id, "gift", doubleHitBean.getGift_name(),
                doubleHitBean.getGift_path(), pwInfo.nickname, "",
                number, "",
                doubleHitBean.getPw_uid(), doubleHitBean.getG_alias()
        );
        giftSuccessBack.is_free = doubleHitBean.is_free;
        giftSuccessBack.giftHotScore = doubleHitBean.giftHotScore;
        giftSuccessBack.doubleHitNumber = doubleHitBean.getHitNum();


        MemberInfo info = roomBean.member_list.get(doubleHitBean.getUid());
        messageAdapter.addData(new DoubleHitGiftRoomMsgBean("", info.nickname, info, giftSuccessBack));

        // Callback errors are printed and swallowed, so the room message added above stays.
        try {
            processPublicMsgCallBack.accept(doubleHitBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the server that the combo under this order id has ended. It is static, and the bare
     * subscribe() reads no response.
     */
    public static void endGiftCombo(String orderid) {

        AssistantGiftPresenter.apiService.endGiftCombo(LoginUtils.getToken(), orderid)
                .compose(new SchedulerTransformer<>())
                .subscribe();
    }
}
