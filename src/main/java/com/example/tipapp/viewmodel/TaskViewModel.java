/*
 * Backs a rewards task screen. It fetches the score summary and the user's task progress, runs the
 * sign-in, first-time and ad-watching rewards, and reports through LiveData fields that the screen
 * observes. Server calls are enqueued with Retrofit using the token read when the view model is
 * built. A null body returns silently, code 1 counts as success, and any other code posts the
 * server message to errorMsgLive. initTaskList stores the server progress in dataDTO, which
 * firstSignIn, firstPublishWork, firstBindAlipay and watchVideoTask read, so it must complete
 * before they run. Rewards are added to the cached score locally through updateScoreData instead
 * of refetching.
 */
package com.example.tipapp.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.tipapp.R;
import com.example.tipapp.dao.BaseDataWithIntegral;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.ScoreDetailInfo;
import com.example.tipapp.dao.Task;
import com.example.tipapp.dao.UserTaskInfoAndIntegral;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.ADUtil;
import com.example.tipapp.utils.DialogUtil;
import com.example.tipapp.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskViewModel extends ViewModel {
    /**
     * Read once as the view model is created, so a token stored afterwards is not picked up by
     * this instance.
     */
    private String token = (String) MMKVUtils.get("token", "");
    /**
     * Task progress from the last successful initTaskList. It is null until then and is read by
     * the first-time and ad reward actions.
     */
    private UserTaskInfoAndIntegral.DataDTO dataDTO;

    /**
     * These are observed by the screen: one-off success and error messages, the score summary and
     * the built task list. postValue can be called from any thread and delivers the value on the
     * main thread.
     */
    public MutableLiveData<String> successMsgLive = new MutableLiveData<>();
    public MutableLiveData<String> errorMsgLive = new MutableLiveData<>();
    public MutableLiveData<ScoreDetailInfo.ScoreData> scoreDataLive = new MutableLiveData<>();
    public MutableLiveData<List<Task>> taskListLive = new MutableLiveData<>();

    /**
     * 初始化积分信息
     */
    public void initScoreDetail() {
        RetrofitUtilsI.sign().getScoreDetails(token).enqueue(new Callback<ScoreDetailInfo>() {
            @Override
            public void onResponse(Call<ScoreDetailInfo> call, Response<ScoreDetailInfo> response) {
                ScoreDetailInfo scoreDetailInfo = response.body();
                // Retrofit gives a null body for non-2xx responses, so HTTP errors end here
                // without any message to the screen.
                if (scoreDetailInfo == null) return;
                if (scoreDetailInfo.getCode() == 1) {
                    ScoreDetailInfo.ScoreData scoreData = scoreDetailInfo.getData();
                    scoreDataLive.postValue(scoreData);
                } else {
                    errorMsgLive.postValue(scoreDetailInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ScoreDetailInfo> call, Throwable t) {
                // Network or conversion failures arrive here and post a fixed message instead of
                // the server's.
                errorMsgLive.postValue("加载失败！");
            }
        });
    }

    /**
     * 初始化任务列表
     */
    public void initTaskList(Context context) {
        // The list is built fresh on every call. Rewards and finished flags are overwritten from
        // the server response, and the list is posted only when the request returns code 1.
        List<Task> taskList = new ArrayList<>();
        taskList.add(new Task("看视频得金币", "coin", "6852金币",
                "观看视频广告", "立即领取", false));
        taskList.add(new Task("新手首次签到", "coin", "6852金币",
                "签到一次拿金币", "立即领取", false));
        taskList.add(new Task("首次发布作品", "coin", "6852金币",
                "发布成功一个作品拿金币", "立即领取", false));
        taskList.add(new Task("首次绑定支付宝账户", "alipay", "2.00元",
                "完成首次绑定支付宝账户奖励2元红包", "立即领取", false));
        RetrofitUtilsI.sign().myuserinfo(token).enqueue(new Callback<UserTaskInfoAndIntegral>() {
            @Override
            public void onResponse(Call<UserTaskInfoAndIntegral> call, Response<UserTaskInfoAndIntegral> response) {
                UserTaskInfoAndIntegral userTaskInfoAndIntegral = response.body();
                if (userTaskInfoAndIntegral == null) return;

                if (userTaskInfoAndIntegral.getCode() == 1) {
                    dataDTO = userTaskInfoAndIntegral.getData();
                    for (Task task : taskList) {
                        // Tasks are matched by their title strings, so a title changed in the list
                        // above must also be changed in these checks.
                        if (task.getTitle().equals("看视频得金币")) {
                            int load = dataDTO.getSurfAdsTaskLoad();
                            int count = dataDTO.getSurfAdsTaskCount();
                            // browse_ads_task is formatted with count and then load. The task is
                            // finished once count reaches load, for example count 3 with load 3.
                            task.setSubtitle(context.getString(R.string.browse_ads_task, count, load));
                            if (count >= load) {
                                task.setFinished(true);
                            }
                            task.setReward(dataDTO.getSurfAdsTaskIntegral() + "金币");
                        }
                        if (task.getTitle().equals("浏览视频作品")) {
                            int load = dataDTO.getBrowseWorksTaskLoad();
                            int count = dataDTO.getBrowseWorksTaskCount();
                            task.setSubtitle(context.getString(R.string.browse_works_task, load, count, load));
                            if (count >= load) {
                                task.setFinished(true);
                            }
                            task.setReward(dataDTO.getBrowseWorksIntegral() + "金币");
                        }
                        if (task.getTitle().equals("新手首次签到")) {
                            // The server marks a completed first-time task with the string ok;
                            // null or any other value leaves the task unfinished.
                            if (dataDTO.getTaskNewUser1() != null && dataDTO.getTaskNewUser1().equals("ok")) {
                                task.setFinished(true);
                            }
                            task.setReward(dataDTO.getTaskNewUser1Int() + "金币");
                        }
                        if (task.getTitle().equals("首次发布作品")) {
                            if (dataDTO.getTaskNewUser2() != null && dataDTO.getTaskNewUser2().equals("ok")) {
                                task.setFinished(true);
                            }
                            task.setReward(dataDTO.getTaskNewUser2Int() + "金币");
                        }
                        if (task.getTitle().equals("首次绑定支付宝账户")) {
                            if (dataDTO.getTaskNewUser3() != null && dataDTO.getTaskNewUser3().equals("ok")) {
                                task.setFinished(true);
                            }
                            // This reward is shown in 元 rather than 金币 and is taken from the
                            // TaskNewUser3User value.
                            task.setReward(dataDTO.getTaskNewUser3User() + "元");
                        }
                    }
                    // 更新UI
                    taskListLive.postValue(taskList);
                } else {
                    errorMsgLive.postValue(userTaskInfoAndIntegral.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UserTaskInfoAndIntegral> call, Throwable t) {
                errorMsgLive.postValue("任务加载失败！");
            }
        });
    }

    /**
     * 每日签到
     */
    public void dailySignIn(Context context) {
        // Daily sign-in does not read dataDTO, so it works before the task list has loaded.
        RetrofitUtilsI.sign().signIn(token).enqueue(new Callback<BaseDataWithIntegral>() {
            @Override
            public void onResponse(Call<BaseDataWithIntegral> call, Response<BaseDataWithIntegral> response) {
                BaseDataWithIntegral signInResult = response.body();
                if (signInResult == null) return;

                if (signInResult.getCode() == 1) {
                    // The integral arrives as a string and is parsed here, so a non-numeric value
                    // throws NumberFormatException inside the callback before any dialog is shown.
                    int integral = Integer.parseInt(signInResult.getData().getIntegral());
                    // The local score is increased only when the dialog reports success, while the
                    // success message below is posted at once.
                    DialogUtil.getCoin(context, signInResult.getData().getIntegral(), new DialogUtil.DialogCallback() {
                        @Override
                        public void success() {
                            updateScoreData(integral);
                        }
                    });
                    successMsgLive.postValue("签到成功");
                } else {
                    errorMsgLive.postValue(signInResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseDataWithIntegral> call, Throwable t) {
                errorMsgLive.postValue("签到失败！");
            }
        });
    }

    /**
     * 新手首次签到
     */
    public void firstSignIn() {
        RetrofitUtilsI.sign().checkTaskNewUserSign(token).enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                Common checkTaskNewUserSign = response.body();
                if (checkTaskNewUserSign == null) return;

                if (checkTaskNewUserSign.getCode() == 1) {
                    // No dialog is shown here. The amount comes from dataDTO, so initTaskList must
                    // have filled it before this response arrives.
                    updateScoreData(Integer.parseInt(dataDTO.getTaskNewUser1Int()));
                    successMsgLive.postValue("签到成功");
                } else {
                    errorMsgLive.postValue(checkTaskNewUserSign.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                errorMsgLive.postValue("签到失败！");
            }
        });
    }

    /**
     * 新手首次发布作品 N积分
     */
    public void firstPublishWork(Context context) {
        RetrofitUtilsI.sign().checkTaskNewUserArticle(token).enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                Common checkTaskNewUserArticle = response.body();
                if (checkTaskNewUserArticle == null) return;

                if (checkTaskNewUserArticle.getCode() == 1) {
                    // The dialog shows the cached reward first. The score update, the success
                    // message and the task list refresh all wait for its callback.
                    DialogUtil.getCoin(context, dataDTO.getTaskNewUser2Int(), new DialogUtil.DialogCallback() {
                        @Override
                        public void success() {
                            updateScoreData(Integer.parseInt(dataDTO.getTaskNewUser2Int()));
                            successMsgLive.postValue(checkTaskNewUserArticle.getMsg());
                            // Refetching the task list lets the first-publish task show as
                            // finished, based on the server's state.
                            initTaskList(context);
                        }
                    });
                } else {
                    errorMsgLive.postValue(checkTaskNewUserArticle.getMsg());
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                errorMsgLive.postValue("领取失败！");
            }
        });
    }

    /**
     * 新手首次绑定支付宝账号 N元
     */
    public void firstBindAlipay(Context context) {
        // Here the dialog comes first, and the claim request is sent only from its success
        // callback. After code 1 the task list is refetched so the Alipay task shows as finished.
        DialogUtil.getMoney(context, dataDTO.getTaskNewUser3User(), new DialogUtil.DialogCallback() {
            @Override
            public void success() {
                RetrofitUtilsI.sign().checkTaskNewUserZFB(token).enqueue(new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        Common zfb = response.body();
                        if (zfb == null) return;

                        if (zfb.getCode() == 1) {
                            successMsgLive.postValue("领取成功");
                            initTaskList(context);
                        } else {
                            errorMsgLive.postValue(zfb.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        errorMsgLive.postValue("领取失败！");
                    }
                });
            }
        });
    }

    /**
     * 观看视频广告
     */
    public void watchVideoTask(Context context) {
        // Nothing is requested unless the ad closes with success true. The server's view count is
        // then raised before any reward is claimed.
        ADUtil.showVideoAD(context, new ADUtil.VideoADCallback() {
            @Override
            public void closeAD(boolean success) {
                if (success) {
                    RetrofitUtilsI.sign().addAdsTaskCount(token).enqueue(new Callback<Common>() {
                        @Override
                        public void onResponse(Call<Common> call, Response<Common> response) {
                            Common adsTaskCount = response.body();
                            if (adsTaskCount == null) return;

                            if (adsTaskCount.getCode() == 1) {
                                // dataDTO still holds the count from the last task list load, so
                                // adding one accounts for the view just recorded. For example,
                                // load 5 with a cached count of 4 means this view completes the
                                // task and the reward dialog opens.
                                if (dataDTO.getSurfAdsTaskLoad() == dataDTO.getSurfAdsTaskCount() + 1) {
                                    String integral = String.valueOf(dataDTO.getSurfAdsTaskIntegral());
                                    DialogUtil.getCoin(context, integral, new DialogUtil.DialogCallback() {
                                        @Override
                                        public void success() {
                                            // The coin reward is claimed on the server only after
                                            // the dialog reports success. It is added to the local
                                            // score only if that claim returns code 1.
                                            RetrofitUtilsI.sign().checkTaskSurfAds(token).enqueue(new Callback<Common>() {
                                                @Override
                                                public void onResponse(Call<Common> call, Response<Common> response) {
                                                    Common surfAds = response.body();
                                                    if (surfAds == null) return;

                                                    if (surfAds.getCode() == 1) {
                                                        successMsgLive.postValue(surfAds.getMsg());
                                                        // 更新积分数据
                                                        updateScoreData(Integer.parseInt(integral));
                                                    } else {
                                                        errorMsgLive.postValue(surfAds.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Common> call, Throwable t) {
                                                    errorMsgLive.postValue("领取失败！");
                                                }
                                            });
                                        }
                                    });
                                }
                                // Runs right after the dialog is opened, without waiting for it,
                                // so dataDTO and the list are refreshed with the new count
                                // whenever the count update returns code 1.
                                initTaskList(context);
                            } else {
                                errorMsgLive.postValue(adsTaskCount.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<Common> call, Throwable t) {
                            errorMsgLive.postValue("任务更新失败！");
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds integral to the total and today's score locally, without refetching. It requires
     * initScoreDetail to have posted a value first, because getValue returns null before any value
     * is set; until then nothing is added.
     */
    public void updateScoreData(int integral) {
        ScoreDetailInfo.ScoreData scoreData = scoreDataLive.getValue();
        if (scoreData == null) return;
        scoreData.setAddUp(scoreData.getAddUp() + integral);
        scoreData.setToday(scoreData.getToday() + integral);
        // scoreData is the same object the LiveData holds and has been changed in place; posting
        // it again is what notifies observers.
        scoreDataLive.postValue(scoreData);
    }
}
