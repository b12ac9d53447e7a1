/*
 * Runs the rewards task screen: a task list whose taps are handled by task title, coin totals, a
 * rocking treasure-chest image, and buttons for inviting friends, ad-gated daily sign-in and
 * opening the chest. All list, score and message state lives in TaskViewModel LiveData, which the
 * fragment observes once the view exists and then asks to load. Opening the chest goes through a
 * network call that shows a reward dialog, adds the coins to the local score and starts a
 * one-second countdown driven by the shared currentTime field. The dialog can chain a signId
 * request, a rewarded video and a second request to earn extra ad coins.
 */
package com.example.tipapp.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.tipapp.R;
import com.example.tipapp.activity.BindActivity;
import com.example.tipapp.activity.WebActivity;
import com.example.tipapp.adapter.TaskAdapter;
import com.example.tipapp.dao.BaseDataWithIntegral;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.ScoreDetailInfo;
import com.example.tipapp.dao.SignIdInfo;
import com.example.tipapp.dao.Task;
import com.example.tipapp.dao.TreasureChestInfo;
import com.example.tipapp.databinding.FragmentTaskBinding;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.ADUtil;
import com.example.tipapp.utils.DialogUtil;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.utils.SoundEffectUtil;
import com.example.tipapp.utils.TimeUtil;
import com.example.tipapp.utils.ToastUtils;
import com.example.tipapp.viewmodel.TaskViewModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskFragment extends Fragment {
    private FragmentTaskBinding binding;
    private TaskAdapter taskAdapter;
    /**
     * Read from MMKV once, when the fragment object is built, with an empty-string default; every
     * request and the invite page use this copy, so a token stored later is not seen by this
     * instance.
     */
    private String token = (String) MMKVUtils.get("token", "");
    /**
     * Built with new rather than through a ViewModelProvider, so its LiveData belongs to this
     * fragment object and a new fragment instance starts with a fresh one.
     */
    private TaskViewModel taskViewModel = new TaskViewModel();
    // 用于倒计时
    private Handler countdownHandler = new Handler();
    /**
     * Server clock value parsed from the chest response, then moved forward by one on each
     * countdown tick; openTreasureChest writes it and the countdown runnable reads and advances
     * it.
     */
    private long currentTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because later network and ad callbacks write to its
        // views.
        binding = FragmentTaskBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.taskRecyclerVIew.setLayoutManager(linearLayoutManager);
        taskAdapter = new TaskAdapter(new TaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Task task, int position) {
                // Matches the tapped task to the current list by title and then branches on that
                // title; break stops after the first match, and a title with no branch does
                // nothing.
                for (Task item : taskViewModel.taskListLive.getValue()) {
                    if (task.getTitle().equals(item.getTitle())) {
                        // 看视频得金币
                        if (item.getTitle().equals("看视频得金币")) {
                            taskViewModel.watchVideoTask(requireContext());
                        } else if (item.getTitle().equals("浏览视频作品")) {
                            // The browse-video task only reports progress to the server after the
                            // rewarded ad says the reward was earned; success is silent and only a
                            // non-1 code shows the server message.
                            ADUtil.showVideoAD(requireContext(), new ADUtil.VideoADCallback() {
                                @Override
                                public void closeAD(boolean isGetReward) {
                                    // 播放成功
                                    if (isGetReward) {
                                        RetrofitUtilsI.sign().addAdsTaskCount(token).enqueue(new Callback<Common>() {
                                            @Override
                                            public void onResponse(Call<Common> call, Response<Common> response) {
                                                Common body = response.body();
                                                // body() is null for a non-2xx reply; the isAdded
                                                // check stops requireContext from throwing when the
                                                // reply arrives after the fragment has left its
                                                // activity.
                                                if (body == null || !isAdded()) {
                                                    return;
                                                }
                                                if (body.getCode() != 1) {
                                                    ToastUtils.showShort(requireContext(), body.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Common> call, Throwable t) {
                                                if (!isAdded()) {
                                                    return;
                                                }
                                                ToastUtils.showShort(requireContext(), "任务出错！");
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (item.getTitle().equals("新手首次签到")) {
                            taskViewModel.firstSignIn();
                        } else if (item.getTitle().equals("首次发布作品")) {
                            taskViewModel.firstPublishWork(requireContext());
                        } else if (item.getTitle().equals("首次绑定支付宝账户")) {
                            // Opened for a result with request code 0; onActivityResult reacts
                            // only to result code 200.
                            Intent intent = new Intent(requireActivity(), BindActivity.class);
                            intent.putExtra("title", "绑定支付宝");
                            startActivityForResult(intent, 0);
                        }
                        break;
                    }
                }
            }
        });
        binding.taskRecyclerVIew.setAdapter(taskAdapter);
        // Success and error messages both end up as short toasts, so the UI can't tell them apart.
        taskViewModel.successMsgLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.show(requireContext(), s, Toast.LENGTH_SHORT);
            }
        });
        taskViewModel.errorMsgLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.show(requireContext(), s, Toast.LENGTH_SHORT);
            }
        });
        taskViewModel.scoreDataLive.observe(getViewLifecycleOwner(), new Observer<ScoreDetailInfo.ScoreData>() {
            @Override
            public void onChanged(ScoreDetailInfo.ScoreData scoreData) {
                // addUp is shown as the total coin count and today as the coins earned today.
                binding.myCoinText.setText(String.valueOf(scoreData.getAddUp()));
                binding.todayEarnedText.setText(String.valueOf(scoreData.getToday()));
            }
        });
        taskViewModel.taskListLive.observe(getViewLifecycleOwner(), new Observer<List<Task>>() {
            @Override
            public void onChanged(List<Task> tasks) {
                // initData gets the whole list on every change, so each update replaces the
                // adapter contents.
                taskAdapter.initData(tasks);
            }
        });

        // These load calls run on every onViewCreated, after the observers above are registered,
        // so a newly created view reloads score and tasks.
        taskViewModel.initScoreDetail();
        taskViewModel.initTaskList(requireContext());

        // 宝箱转动动画
        initTreasureChestAnimation();

        // 点击邀请好友
        binding.inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), WebActivity.class);
                intent.putExtra("title", "邀请好友");
                // The token goes into the query string of the invite page opened in WebActivity,
                // so the page gets the same session as the app.
                intent.putExtra("url", "https://h5.app.example/?url=/pages/invite_fri/invite_fri&token=" + token);
                startActivity(intent);
            }
        });
        // 点击签到(广告形式)
        binding.signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is sent to the view model only when the video callback reports a reward;
                // closing the ad early leaves the user unsigned.
                ADUtil.showVideoAD(requireContext(), new ADUtil.VideoADCallback() {
                    @Override
                    public void closeAD(boolean isGetReward) {
                        // 播放不完整
                        if (!isGetReward) {
                            return;
                        }
                        taskViewModel.dailySignIn(requireContext());
                    }
                });
            }
        });
        // 点开宝箱
        binding.openTreasureChestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTreasureChest();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; only result code 200 from the bind screen triggers the
        // bind-reward call, and standard results such as RESULT_OK (-1) or RESULT_CANCELED (0) are
        // ignored.
        if (resultCode == 200) {
            taskViewModel.firstBindAlipay(requireContext());
        }
    }

    // 可见性变化时暂停或恢复宝箱动画
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onViewCreated has built the animator, so the call
        // is skipped until then.
        if (animator == null) {
            return;
        }
        if (isVisibleToUser) {
            // A paused animator resumes where it stopped; otherwise start() runs it from the
            // beginning, which is how it first starts after being built.
            if (animator.isPaused()) {
                animator.resume();
            } else {
                animator.start();
            }
        } else {
            animator.pause();
        }
    }

    private ObjectAnimator animator;

    /**
     * Only builds and configures the animator; it starts moving when setUserVisibleHint reports
     * the fragment as visible.
     */
    public void initTreasureChestAnimation() {
        // Nine rotation keyframes give two rocks left and right per cycle, with the 1500 ms split
        // into eight equal segments of about 187 ms each, before interpolation.
        animator = ObjectAnimator.ofFloat(binding.treasureChestImg, "rotation",
                0f, -20f, 0f, 20f, 0f, -20f, 0f, 20f, 0f);
        animator.setDuration(1500);
        // The cycle starts and ends at 0 degrees, so restarting without end repeats the cycle with
        // no visible jump.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    // 视图销毁时停止宝箱动画和倒计时
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation and drops every pending countdown post (a null token matches all of
        // them), so no tick writes to the binding after the view is gone.
        animator.cancel();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    // 显示宝箱弹窗
    private void showTreasureChestDialog(Context context, String integral, String adIntegral) {
        // The dialog can't be dismissed by back or outside taps, so it closes only through the
        // close button or a successful extra-coin claim.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_welfare_treasure_chest, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView)
                .show();
        // 开宝箱声音
        SoundEffectUtil.playOpen(context);
        // 设置Dialog背景
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dialog.findViewById only finds views after show() has attached the content, which is why
        // these lookups come after show().
        ViewGroup bannerContainer = dialog.findViewById(R.id.bannerContainer);
        ADUtil.showBannerAD(context, bannerContainer);
        ((TextView) dialog.findViewById(R.id.integralText)).setText(integral);
        ((AppCompatButton) dialog.findViewById(R.id.watchADVideoBtn)).setText("看广告视频再赚" + adIntegral + "币");
        // Closing shows a full-screen interstitial first; the coin sound and dismissal run in its
        // callback whatever isGetReward is.
        dialogView.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADUtil.showFullUnifiedInterstitialAD(context, new ADUtil.VideoADCallback() {
                    @Override
                    public void closeAD(boolean isGetReward) {
                        // 金币声音
                        SoundEffectUtil.playCoin(context);
                        dialog.dismiss();
                    }
                });
            }
        });
        // Extra-coin flow: fetch a signId, play a rewarded video, then send the signId to
        // setSurfAds; the coins are counted only when all three steps succeed. Example: adIntegral
        // "30" is shown in the button label and, after the coin dialog, adds 30 to the score.
        dialog.findViewById(R.id.watchADVideoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitUtilsI.sign().getADSignId(token).enqueue(new Callback<SignIdInfo>() {
                    @Override
                    public void onResponse(Call<SignIdInfo> call, Response<SignIdInfo> response) {
                        SignIdInfo signIdInfo = response.body();
                        if (signIdInfo == null || !isAdded()) {
                            return;
                        }
                        if (signIdInfo.getCode() == 1) {
                            // 获取signId
                            String signId = signIdInfo.getData().getSignId();
                            ADUtil.showVideoAD(context, new ADUtil.VideoADCallback() {
                                @Override
                                public void closeAD(boolean isGetReward) {
                                    // 广告未获得奖励
                                    if (!isGetReward) {
                                        return;
                                    }
                                    RetrofitUtilsI.sign().setSurfAds(token, signId).enqueue(new Callback<BaseDataWithIntegral>() {
                                        @Override
                                        public void onResponse(Call<BaseDataWithIntegral> call, Response<BaseDataWithIntegral> response) {
                                            BaseDataWithIntegral body = response.body();
                                            if (body == null || !isAdded()) {
                                                return;
                                            }
                                            if (body.getCode() == 1) {
                                                // The reward dialog is dismissed before the coin
                                                // dialog opens; updateScoreData runs only from the
                                                // coin dialog's success callback and needs
                                                // adIntegral to be integer text for parseInt.
                                                dialog.dismiss();
                                                // 获得金币弹窗
                                                DialogUtil.getCoin(requireContext(), adIntegral, new DialogUtil.DialogCallback() {
                                                    @Override
                                                    public void success() {
                                                        // 刷新今日积分
                                                        taskViewModel.updateScoreData(Integer.parseInt(adIntegral));
                                                    }
                                                });
                                            } else {
                                                ToastUtils.showShort(requireContext(), body.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<BaseDataWithIntegral> call, Throwable t) {
                                            ToastUtils.showShort(context, "加载失败！");
                                        }
                                    });
                                }
                            });
                        } else {
                            ToastUtils.showShort(requireContext(), signIdInfo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SignIdInfo> call, Throwable t) {
                        ToastUtils.showShort(context, "获取广告失败！");
                    }
                });
            }
        });

    }

    // 打开宝箱
    private void openTreasureChest() {
        RetrofitUtilsI.sign().openTreasureChest(token).enqueue(new Callback<TreasureChestInfo>() {
            @Override
            public void onResponse(Call<TreasureChestInfo> call, Response<TreasureChestInfo> response) {
                TreasureChestInfo treasureChestInfo = response.body();
                if (treasureChestInfo == null || !isAdded()) {
                    return;
                }
                if (treasureChestInfo.getCode() == 1) {
                    String integral = treasureChestInfo.getData().getIntegral();
                    String adIntegral = treasureChestInfo.getData().getAdIntegral();
                    // The server's time becomes the countdown clock. Example: time 1000 and
                    // nextTime 1600 give 600 ticks, one a second, before the prompt comes back.
                    currentTime = Long.parseLong(treasureChestInfo.getTime());
                    String nextTime = treasureChestInfo.getData().getNextTime();
                    long endTime;
                    // With no nextTime the end equals the current time, so the first tick puts
                    // back the open-chest prompt and the countdown stops.
                    if (nextTime == null) {
                        endTime = currentTime;
                    } else {
                        endTime = Long.parseLong(nextTime);
                    }
                    startCountdown(endTime);
                    // The dialog gets the coin amounts as strings; integral must also be integer
                    // text, because it is parsed to update the local score.
                    showTreasureChestDialog(requireContext(), integral, adIntegral);
                    // 刷新今日积分
                    taskViewModel.updateScoreData(Integer.parseInt(integral));
                } else {
                    ToastUtils.showShort(requireContext(), treasureChestInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<TreasureChestInfo> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showShort(requireContext(), "打开宝箱失败！");
            }
        });
    }

    // 获取初始化数据
    private void loadData() {
        // Sends the new-user Alipay task check; both callbacks are empty, so neither the result
        // nor a failure changes the screen.
        RetrofitUtilsI.sign().checkTaskNewUserZFB(token).enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {

            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {

            }
        });
    }
    // 开始倒计时

    /**
     * @param endTime 倒计时结束的时间
     */
    private void startCountdown(long endTime) {
        // The first tick runs after one second, so the label keeps its old text until then.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentTime is a local copy of the server's clock that moves forward one unit
                // per tick. When it reaches endTime the label goes back to the prompt and the
                // loop stops by not posting itself again.
                if (currentTime >= endTime) {
                    binding.treasureChestText.setText("开宝箱得金币");
                    return;
                }
                // 更新倒计时的文本值
                long left = endTime - currentTime;
                // The remaining count is passed to TimeUtil as seconds, which matches the
                // one-second gap between ticks.
                binding.treasureChestText.setText(TimeUtil.convertSecToTimeString(left));
                currentTime++;
                // The same Runnable posts itself again, forming a single chain; only the end check
                // or removeCallbacksAndMessages in onDestroyView stops it.
                countdownHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }
}
