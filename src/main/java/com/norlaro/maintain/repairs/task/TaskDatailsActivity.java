/*
 * Shows one repair order fetched from the server by the "id" intent extra, and lets the user act
 * on it according to its state. onCreate builds the views and adapters, then initData requests
 * "repair/{id}", with the reply handled by TaskDetailCallback. initControlData fills the views and
 * the shared lists (imgPath, signList, nodeList, artList, fileData) that the list adapters show,
 * and it picks which status icons and bottom buttons appear from state and subState. From the page
 * the user can add attachments, which are uploaded and then bound to the order, start GPS-based
 * navigation, and open screens to dispatch or reassign the order; returning from those screens
 * reloads the order.
 */
package com.norlaro.maintain.repairs.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.RepairsCopyActivity;
import com.norlaro.maintain.repairs.info.Ccpersons;
import com.norlaro.maintain.repairs.info.EvaluaBean;
import com.norlaro.maintain.repairs.info.RepImage;
import com.norlaro.maintain.repairs.info.Repair;
import com.norlaro.maintain.repairs.info.RepairNode;
import com.norlaro.maintain.repairs.info.Sheets;
import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.myrepairs.adapter.ServiceSheetAdapter;
import com.norlaro.maintain.repairs.myrepairs.adapter.SpacingItemDecoration;
import com.norlaro.maintain.repairs.repair.decoration.SpaceItemDecoration;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.adapter.FileListAdapter;
import com.norlaro.maintain.upkeep.info.UploadFileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.EvaluationDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.racty_task_datails)
public class TaskDatailsActivity extends BaseActivity {
    /**
     * 控件
     */
    @ViewInject(R.id.ll_send_back_because)
    private LinearLayout llSendBackBecause;
    @ViewInject(R.id.ll_sign_in)
    private LinearLayout llSignIn;
    @ViewInject(R.id.tv_tain_copy)
    private TextView tvTainsCopy;//抄送范围跳转
    @ViewInject(R.id.tv_back_because)
    private TextView tvBackBecause;//退回单原因点击
    @ViewInject(R.id.tv_back_content)
    private TextView tvBackContent;//退回内容
    @ViewInject(R.id.rl_bottom_send_attachment)
    private RelativeLayout rlBottomSendAttachment;//附件
    @ViewInject(R.id.rl_bottom_reply_text)
    private RelativeLayout rlBottomReplyText;//回复文字
    @ViewInject(R.id.tv_isservices)
    private TextView tvIsservices;//联系人类型
    @ViewInject(R.id.iv_rig_sign)
    private ImageView ivRigSign;//签字图
    @ViewInject(R.id.tv_partition)
    private TextView tvPartition;//分隔符
    @ViewInject(R.id.iv_left_sign)
    private ImageView ivLeftSign;
    @ViewInject(R.id.iv_sign_not)
    private ImageView ivSignNot;
    @ViewInject(R.id.iv_tain_return)
    private ImageView ivTainReturn;//状态图标
    @ViewInject(R.id.tv_tain_time)
    private TextView tvTainTime;//报修时间
    @ViewInject(R.id.tv_tain_my)
    private TextView tvTainMy;//报修人
    @ViewInject(R.id.ll_technology)
    private LinearLayout llTechnology;
    @ViewInject(R.id.tv_das_hetong)
    private TextView tvDasHetong;//合同
    @ViewInject(R.id.tv_model)
    private TextView tvModel;//型号
    @ViewInject(R.id.device_name)
    private TextView deviceName;//设备名称
    @ViewInject(R.id.device_no)
    private TextView deviceNo;//设备序列号
    @ViewInject(R.id.tv_datails_services)
    private TextView tvDatailsServices;//联系人
    @ViewInject(R.id.include_top)
    private LinearLayout topLV;//头部布局
    @ViewInject(R.id.iv_seeks_repairs)
    private ImageView ivSeeksRepairs;
    @ViewInject(R.id.rl_bottom_racty_tasking)
    private RelativeLayout rlBottomRactyTasking;//中间状态按钮
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.iv_racty_perfect)
    private ImageView ivRactyPerfect;
    /**
     * Evaluation from the last loaded order, set only when the server sends one; its grade picks
     * the icon shown in ivRactyPerfect.
     */
    private EvaluaBean evaluate;
    EvaluaBean evaInfo;

    /**
     * 评价窗口
     */
    final void showPerfecDialog(EvaluaBean evaluate) {
        // A new dialog is built on each call, so nothing from an earlier display carries over; the
        // bean passed in is the one shown.
        EvaluationDialog evaluationDialog = new EvaluationDialog(this);
        evaluationDialog.showEvaluation(evaluate);
        evaluationDialog.show();
    }

    private void openPopuWindowPerfect() {
        // Sends a GET to assign/evaluate/{order id} with a progress dialog tied to this activity;
        // EvaluaCallback handles the reply. taskEntiy must already be loaded, or getId() fails.
        SimpleApiClient client = new SimpleApiClient(new EvaluaCallback(this));
        client.setDialogFromContext(this);
        Map<String, String> param = null;
        // No query parameters are needed because the order id is already part of the path.
        client.getWithParams(String.format("assign/evaluate/%s", String.valueOf(taskEntiy.getId())), param);
    }

    @ViewInject(R.id.rc)
    private RelativeLayout rc;

    @ViewInject(R.id.rt_img)
    private RelativeLayout rtImg;
    /**
     * 附件列表
     */
    @ViewInject(R.id.repairs_file_list)
    ListView fileList;
    String savePicPath;
    String picName;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    private ImageAdapter rcyAdapter;
    @ViewInject(R.id.desc)
    private TextView desc;
    @ViewInject(R.id.rl_bottom_task_chperson)
    private RelativeLayout rlBottomTaskChperson;
    @ViewInject(R.id.sign_recycler_view)
    private RecyclerView singRecyclerView;//签字图列表
    @ViewInject(R.id.art_service_list)
    private ListView artServiceList;
    private ServiceSheetAdapter artAdapter;
    @ViewInject(R.id.ll_art_service_ticket)
    private LinearLayout llArtServiceTicket;

    /**
     * Hides both bottom action buttons before a reload, because initControlData only switches them
     * to visible, so a stale dispatch or reassign button would otherwise stay shown after the
     * state changes.
     */
    private void goneView() {
        rlBottomTaskChperson.setVisibility(View.GONE);
        rlBottomRactyTasking.setVisibility(View.GONE);
    }

    private PopupWindow popupWindow;
    @ViewInject(R.id.project_listview)
    private ListView projectListview;
    private NodeAdapter popAdapter;

    /**
     * 控件赋值
     *
     * @param repairs
     */
    final void initControlData(Repair repairs) {
        // Null input leaves the screen unchanged. taskEntiy must be set before this runs, because
        // initReturnText, initStopText and getFileList read it directly.
        if (repairs != null) {
            orderNo.setText(repairs.getOrderNo());
            this.orderNo.setText(repairs.getOrderNo());
            // An empty contract field shows the literal "无" so the row is never blank.
            if (!TextUtil.isEmpty(repairs.getContract())) {
                tvDasHetong.setText(repairs.getContract());
            } else {
                tvDasHetong.setText("无");
            }
            this.typeName.setText(repairs.getTypeName());//类型
            this.projectName.setText(repairs.getProjectName());//项目名称
            // The reporter is shown by real name and falls back to the nickname when the real name
            // is empty.
            if (!TextUtil.isEmpty(repairs.getCreatorName())) {
                tvTainMy.setText(repairs.getCreatorName());
            } else {
                tvTainMy.setText(repairs.getCreatorNickName());
            }
            deviceName.setText(repairs.getDeviceName());
            // The "/" separator and the serial number are written only when a serial number
            // exists, so an order without one shows the device name alone.
            if (!TextUtil.isEmpty(repairs.getDeviceNo())) {
                tvPartition.setText("/");
                deviceNo.setText(repairs.getDeviceNo());
            }
            tvModel.setText(repairs.getModelNum());
            desc.setText("故障描述:  " + repairs.getDesc());
            // These two ids decide both the contact label and which id is passed to ViewPersonIm.
            // When both are present, the customer-service block runs second and overwrites the
            // leader's label and name.
            leader = repairs.getLeader();
            customServiceId = repairs.getCustomServiceId();
            if (leader != null) {
                tvIsservices.setText(R.string.responsible_person);
                tvDatailsServices.setText(repairs.getLeaderName());
            }
            if (customServiceId != null) {
                tvIsservices.setText(R.string.csr_services);
                tvDatailsServices.setText(repairs.getCustomServiceIdName());
            }
            // The project location fields keep their previous value when the server sends an empty
            // one, because they are overwritten only on non-empty input.
            if (!TextUtil.isEmpty(repairs.getUntreadReason())) {
                untreadReason = repairs.getUntreadReason();
            }
            if (!TextUtil.isEmpty(repairs.getProjProvince())) {
                projProvince = repairs.getProjProvince();
            }
            if (!TextUtil.isEmpty(repairs.getProjCity())) {
                projCity = repairs.getProjCity();
            }
            if (!TextUtil.isEmpty(repairs.getProjAddress())) {
                projAddress = repairs.getProjAddress();
            }
            // The address used for navigation is the plain concatenation of the three fields with
            // no separators, for example "A" + "B" + "C" gives "ABC". Any missing part is an empty
            // string.
            address = projProvince + projCity + projAddress;
            if (!TextUtil.isEmpty(repairs.getCreateTime())) {
                tvTainTime.setText(repairs.getCreateTime());
            }
            // Attachments are converted into fileData only when the list is non-empty; getFileList
            // then refreshes fileAdapter.
            if (repairs.getFiles() != null && repairs.getFiles().size() > 0) {
                getFileList(repairs.getFiles());
            }
            //抄送范围
            List<Ccpersons> list = repairs.getCcpersons();
            // Each person's name, or nickname when the name is empty, is followed by "、", and the
            // trailing one is then removed. For names A and B the buffer goes from "A、B、" to
            // "A、B", which is stored in copyContent for the preview screen.
            if (list != null && list.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    Ccpersons info = list.get(i);
                    if (!TextUtil.isEmpty(info.getName())) {
                        buffer.append(info.getName());
                        buffer.append("、");
                    } else {
                        buffer.append(info.getNickName());
                        buffer.append("、");
                    }
                }
                // Safe only because the list is non-empty here, so at least one separator was
                // appended.
                buffer.deleteCharAt(buffer.length() - 1);
                copyContent = buffer.toString();
                tvTainsCopy.setText("抄送范围: " + buffer.toString());
            } else {
                tvTainsCopy.setText("抄送范围: ");
            }
            //签字图
            if (repairs.getSigns() != null && repairs.getSigns().size() > 0) {
                // A non-empty sign list shows both sign icons and a white background; otherwise
                // the "no signature" image is shown instead.
                ivRigSign.setVisibility(View.VISIBLE);
                ivLeftSign.setVisibility(View.VISIBLE);
                rc.setBackgroundColor(getResources().getColor(R.color.white));
                // signList is replaced by the server's list before signAdapter, created in
                // initSignRecyc, is notified. The adapter must therefore already exist, which
                // onCreate ensures by calling initSignRecyc before initData.
                signList = repairs.getSigns();
                signAdapter.notifyDataSetChanged();
            } else {
                ivSignNot.setVisibility(View.VISIBLE);
                ivRigSign.setVisibility(View.GONE);
                ivLeftSign.setVisibility(View.GONE);
            }
            //节点
            if (repairs.getNodes() != null && repairs.getNodes().size() > 0) {
                // Sorting with Collections.sort requires RepairNode to be Comparable; the nodes
                // are kept in that order for the node popup.
                nodeList = repairs.getNodes();
                Collections.sort(nodeList);
            }
            //图片
            if (repairs.getImgs() != null && repairs.getImgs().size() > 0) {
                // Only images with a non-empty storage path are added, but the image area is made
                // visible whenever the server list is non-empty, even if no path was added.
                for (RepImage image : repairs.getImgs()) {
                    if (!TextUtil.isEmpty(image.getStorageinfo())) {
                        imgPath.add(image.getStorageinfo());
                    }
                }
                rtImg.setVisibility(View.VISIBLE);
                rcyAdapter.notifyDataSetChanged();
            }
            //评价
            if (repairs.getEvaluate() != null) {
                evaluate = repairs.getEvaluate();
                // Integer.parseInt throws NumberFormatException on a non-numeric grade. Grades 10,
                // 8, 6, 4 and 2 each map to one icon; any other number leaves the icon unchanged.
                switch (Integer.parseInt(evaluate.getGrade())) {
                    case 10:
                        ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_perfect));
                        break;
                    case 8:
                        ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_favorable));
                        break;
                    case 6:
                        ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_es_geht));
                        break;
                    case 4:
                        ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_range));
                        break;
                    case 2:
                        ivRactyPerfect.setImageDrawable(getResources().getDrawable(R.drawable.racty_spannweite));
                        break;
                }
            }
            //技术服务单
            if (repairs.getSheets() != null && repairs.getSheets().size() > 0) {
                // Sheets are appended to artList and sorted, which requires Sheets to be
                // Comparable. A new ServiceSheetAdapter is attached on each load, and item clicks
                // go to ArtItemClickListener.
                sheets = repairs.getSheets();
                for (int i = 0; i < sheets.size(); i++) {
                    artList.add(sheets.get(i));
                }
                // After sorting, the list order is the order shown in artServiceList and the order
                // the click listener sees.
                Collections.sort(artList);
                artAdapter = new ServiceSheetAdapter(this, artList);
                artServiceList.setAdapter(artAdapter);
                artServiceList.setOnItemClickListener(new ArtItemClickListener(this));
            }
            /**
             * 根据state和subState设置状态图标及各区域的显示
             */
            state = repairs.getState();
            // Each case sets the main status icon and its matching side icon for the node popup
            // button. State 1 shows an action button, and states 2 to 4 show the sign-in and
            // technical-service sections. Any other state leaves the defaults as they are.
            switch (state) {
                case 1:
                    // subState is parsed only when present, so a state-1 order without a subState
                    // shows no icon and no button.
                    if (!TextUtil.isEmpty(repairs.getSubState())) {
                        subState = Integer.parseInt(repairs.getSubState());
                        // 1-10 shows the dispatch button (tasking); 1-11 shows the reassign button
                        // (changeTasker). Both open SerPersonActy with request code 10.
                        if (subState == 10) {
                            //1-10 待分派
                            ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_for_dispatching));
                            ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_for_dispatching_side));
                            rlBottomRactyTasking.setVisibility(View.VISIBLE);
                        }
                        if (subState == 11) {
                            //1-11 等待列表
                            ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_waiting_list));
                            ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_waiting_list_side));
                            rlBottomTaskChperson.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    //维修中
                    ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance));
                    ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_maintenance_side));
                    llSignIn.setVisibility(View.VISIBLE);
                    llTechnology.setVisibility(View.VISIBLE);
                    if (!TextUtil.isEmpty(repairs.getSubState())) {
                        // Here the subState is compared as a string rather than parsed. "16"
                        // replaces the in-progress icon with the returned icon and shows the
                        // return notice with a clickable reason.
                        if (repairs.getSubState().equals("16")) {
                            //2-16 已退回
                            ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_been_returned));
                            ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_has_been_returned_side));
                            initReturnText();
                            llSendBackBecause.setVisibility(View.VISIBLE);
                            initListenerBack();
                        }
                    }
                    break;
                case 3:
                    //待确认
                    ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim));
                    ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_confrim_side));
                    llSignIn.setVisibility(View.VISIBLE);
                    llTechnology.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    if (!TextUtil.isEmpty(repairs.getSubState())) {
                        subState = Integer.parseInt(repairs.getSubState());
                        // For state 4, only 13 shows the stop notice and only 14 reveals the
                        // evaluation icon. Subtates 12, 13 and 14 all show the sign-in and
                        // technical-service sections, and any other value changes nothing.
                        switch (subState) {
                            case 12:
                                //4-12 已确认
                                ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_already_confirm));
                                ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_already_confirm_side));
                                llSignIn.setVisibility(View.VISIBLE);
                                llTechnology.setVisibility(View.VISIBLE);
                                break;
                            case 13:
                                //4-13 中止
                                ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_stops));
                                ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_stop_side));
                                llSignIn.setVisibility(View.VISIBLE);
                                llTechnology.setVisibility(View.VISIBLE);
                                initStopText();
                                llSendBackBecause.setVisibility(View.VISIBLE);
                                break;
                            case 14:
                                //4-14 已评价
                                ivTainReturn.setImageDrawable(getResources().getDrawable(R.drawable.racty_have_evaluation));
                                ivRactyPupwidBottom.setImageDrawable(getResources().getDrawable(R.drawable.racty_have_evaluation_side));
                                llSignIn.setVisibility(View.VISIBLE);
                                llTechnology.setVisibility(View.VISIBLE);
                                //显示评价图标
                                ivRactyPerfect.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    private String copyContent;

    /**
     * 退回文字显示
     */
    @SuppressWarnings("deprecation")
    private void initReturnText() {
        // The current user's id is compared with the creator id turned into a string. A match
        // writes the notice in the first person ("我"); otherwise it uses the creator's name, or
        // the nickname when the name is empty.
        if (currUser.getId().equals(String.valueOf(taskEntiy.getCreator()))) {
            tvBackContent.setText("我于" + taskEntiy.getUntreadTime() + "退回报修单");
        } else if (!TextUtil.isEmpty(taskEntiy.getCreatorName())) {
            tvBackContent.setText(taskEntiy.getCreatorName() + "于" + taskEntiy.getUntreadTime() + "退回报修单");
        } else {
            tvBackContent.setText(taskEntiy.getCreatorNickName() + "于" + taskEntiy.getUntreadTime() + "退回报修单");
        }
    }

    private void initListenerBack() {
        // The reason link only gets a listener in the 2-16 returned state;
        // RejectReasonClickListener handles the tap.
        tvBackBecause.setOnClickListener(new RejectReasonClickListener(this));
    }

    /**
     * 中止文字显示
     */
    @SuppressWarnings("deprecation")
    private void initStopText() {
        // Same naming rule as initReturnText, but it uses the completion time and a stop message.
        if (currUser.getId().equals(String.valueOf(taskEntiy.getCreator()))) {
            tvBackContent.setText("我于" + taskEntiy.getCompeleteTime() + "中止报修单");
        } else if (!TextUtil.isEmpty(taskEntiy.getCreatorName())) {
            tvBackContent.setText(taskEntiy.getCreatorName() + "于" + taskEntiy.getCompeleteTime() + "中止报修单");
        } else {
            tvBackContent.setText(taskEntiy.getCreatorNickName() + "于" + taskEntiy.getCompeleteTime() + "中止报修单");
        }
        // A stopped order has no reason to view, so the reason link is hidden.
        tvBackBecause.setVisibility(View.GONE);
    }

    List<FileInfo> fileData = new ArrayList<>();
    FileListAdapter fileAdapter;
    /**
     * 工单ID
     */
    private String id = "";

    /**
     * @param info 绑定文件
     */
    final void bindFile(FileInfo info) {
        // Links an already uploaded file (its server id in info) to this order by posting the
        // order id and the upload id to repair/addupload; nothing from the response is used here.
        SimpleApiClient client = new SimpleApiClient(new IgnoreResponseCallback(this));
        Map<String, Object> param = new HashMap<>();
        param.put("id", taskEntiy.getId());
        param.put("upid", info.getId());
        client.post("repair/addupload", param);
    }

    /**
     * 报修单
     */
    Repair taskEntiy;
    /**
     * Storage paths of the order's images, shown by ImageAdapter. initData clears this list before
     * each reload.
     */
    List<String> imgPath = new ArrayList<>();
    List<RepairNode> nodeList = new ArrayList<>();
    /**
     * -1 means not loaded yet; both values are set from the server reply in initControlData.
     */
    private int state = -1;
    private int subState = -1;//子状态

    /**
     * 初始化数据
     */
    private void initData() {
        // fileData, imgPath and nodeList are emptied before the request so a reload does not
        // duplicate entries. The GET to repair/{id} shows a progress dialog bound to this
        // activity.
        fileData.clear();
        imgPath.clear();
        nodeList.clear();
        SimpleApiClient client = new SimpleApiClient(new TaskDetailCallback(this));
        client.setDialogFromContext(this);
        client.get(String.format("repair/%s", id));
    }

    /**
     * 工单号
     */
    @ViewInject(R.id.orderNo)
    private TextView orderNo;
    @ViewInject(R.id.typeName)
    private TextView typeName;
    @ViewInject(R.id.projectName)
    private TextView projectName;

    /**
     * Boxed ids so that null can mean "no contact of this kind"; that null check chooses the label
     * and the extra passed to ViewPersonIm.
     */
    private Long leader;
    private Long customServiceId;

    /**
     * The image strip scrolls horizontally. Its adapter is created here, before initData, so
     * initControlData can notify it.
     */
    private void initGridView() {
        rcyAdapter = new ImageAdapter(this);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        layoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rcyAdapter);
    }

    /**
     * Same horizontal setup for signature images, using a different spacing decoration.
     */
    private void initSignRecyc() {
        signAdapter = new SignAdapter(this);
        singRecyclerView.addItemDecoration(new SpaceItemDecoration(this));
        singRecyclerView.setHasFixedSize(true);
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        layoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.HORIZONTAL);
        singRecyclerView.setLayoutManager(layoutManager);
        singRecyclerView.setAdapter(signAdapter);
    }

    private SignAdapter signAdapter;
    List<Sign> signList = new ArrayList<>();
    List<Sheets> artList = new ArrayList<>();

    /**
     * Also reads the order id from the launching intent, which initData needs next, and makes sure
     * the image directory under the app folder exists for saved photos.
     */
    private void initView() {
        setCRTitle(R.string.my_tasking);
        ivSeeksRepairs.setVisibility(View.GONE);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.racty_gps);
        fileAdapter = new FileListAdapter(this, fileData, fileList);
        fileList.setAdapter(fileAdapter);
        //照片保存路径
        savePicPath = MaintainApplication.getInstance().getAppDir("img");
        // mkdirs creates any missing parent directories; its result is not checked.
        File file = new File(savePicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    /**
     * Receives location results once locationClient is started; initNavagations registers it.
     */
    public BDLocationListener myListener = new RouteLocationListener(this);

    /**
     * picName must survive activity recreation, because the request-code-9 result rebuilds the
     * file path from savePicPath and picName.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // picName is restored before initView runs, so the result of a request started before
        // recreation can still find its file.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        // The order matters: initView sets id and fileAdapter, initGridView and initSignRecyc
        // create the other adapters, and only then does initData request the order.
        // initNavagations only configures the location client and does not start it.
        initView();
        initGridView();
        initSignRecyc();
        initData();
        initNavagations();
    }

    private Sign signInfo;

    @SuppressWarnings("deprecation")
    final void initNavigation() {
        // When GPS is reported off, a broadcast is sent first. The LocationManager check below
        // then decides whether to start locating or to ask the user to turn location on.
        if (!ContextUtil.isGpsEnabled(TaskDatailsActivity.this)) {
            ContextUtil.sendWidgetBroadcast(this);
        }
        // Starting is skipped while the GPS provider is disabled, so no results reach myListener
        // until the user enables it and tries again.
        LocationManager lc = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!lc.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast("请先打开定位开关");
        } else {
            locationClient.start();//发起定位
        }
    }

    private void initNavagations() {
        // The client uses the application context, so it does not hold a reference to this
        // activity. The listener must be registered before start() for results to be delivered.
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setPriority(1);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        option.setCoorType("bd09ll"); //设置返回的定位结果坐标系
        // Interval in milliseconds between repeated location requests once started: 1500 means one
        // request every 1.5 seconds.
        int span = 1500;
        option.setScanSpan(span); //设置发起定位请求的间隔
        option.setIsNeedAddress(true); //需要地址信息
        option.setIsNeedLocationDescribe(true); //需要地址描述
        option.setNeedDeviceDirect(true); //需要设备方向结果
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true); //需要POI列表
        locationClient.setLocOption(option);
    }

    /**
     * 退回的原因
     */
    String untreadReason = "";
    private String projProvince = "";
    private String projCity = "";
    private String projAddress = "";
    /**
     * Full project address, built in initControlData from the three fields above.
     */
    String address = "";

    /**
     * 添加附件
     */
    private void openAttachment() {
        // The three dialog actions are handled by separate listeners that are given the dialog, so
        // each can close it when done.
        UploadFileDialog uploadFileDialog = new UploadFileDialog(this);
        uploadFileDialog.show();

        uploadFileDialog.setPictureClickListener(new AttachmentAlbumListener(this, uploadFileDialog));

        uploadFileDialog.setTakePhotoClickListener(new PhotoCaptureClickListener(this, uploadFileDialog));

        uploadFileDialog.setPhotoClickListener(new AttachmentFileListener(this, uploadFileDialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled or failed results still go to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 9 expects a file named picName inside savePicPath. If a FileInfo cannot be
                // built, a "damaged file" toast is shown and nothing is added. Otherwise a rename
                // dialog opens, and AttachmentAppendListener receives the result.
                case 9:
                    File file = new File(savePicPath, picName);
                    FileInfo fileInfo = FileUtils2.createFileInfo(file.getAbsolutePath(), currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (fileInfo == null) {
                        showToast(R.string.file_damaged);
                        break;
                    }
                    RenameFileDialog dialog = new RenameFileDialog(this, fileInfo, picName, file.getAbsolutePath(),
                            false, new AttachmentAppendListener(this));
                    dialog.start();
                    break;
                case 8:
                    // Code 8 resolves a filesystem path from the returned content Uri and then
                    // follows the same steps as code 9, but hands the result to
                    // AttachmentAddListener.
                    String path = FileUtils2.getPath(this, data.getData());
                    FileInfo info = FileUtils2.createFileInfo(path, currUser.getShowName(),
                            ContextUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    if (info == null) {
                        showToast(R.string.file_damaged);
                        break;
                    }
                    RenameFileDialog photoDialog = new RenameFileDialog(this, info, picName, path, false, new
                            AttachmentAddListener(this));
                    photoDialog.start();
                    break;
                // Code 10 is the result from SerPersonActy (dispatch or reassign). The action
                // buttons are hidden and the order is fetched again, so the view reflects the new
                // state.
                case 10:
                    goneView();
                    initData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    LocationClient locationClient;
    com.lidroid.xutils.BitmapUtils utils;

    /**
     * @param info 上传文件
     */
    final void uploadFile(FileInfo info) {
        // downStatus is set to 1 before the request starts, and the request handle returned by
        // post is kept on the FileInfo. The multipart upload goes to upload/file, and
        // FileDownloadCallback receives the response.
        info.downStatus = 1;
        ApiClient apiClient = new ApiClient(new FileDownloadCallback(this, info));

        Map<String, Object> param = new HashMap<>();
        param.put("file", new File(info.filePath));
        info.handler = apiClient.post("upload/file", param);
    }

    //去掉时间字符串末尾3位
    final String timeFormat(String time) {
        // Requires a string of at least 3 characters; for "10:20:30" it returns "10:20". Shorter
        // strings make substring throw StringIndexOutOfBoundsException.
        return time.substring(0, time.length() - 3);
    }

    /**
     * 修改实施人
     */
    private void changeTasker() {
        // Same launch as tasking() except type "2" instead of "0". Request code 10 makes
        // onActivityResult reload the order.
        Intent intent2 = new Intent(this, SerPersonActy.class);
        intent2.putExtra("projectId", String.valueOf(taskEntiy.getProjectId()));
        intent2.putExtra("id", String.valueOf(taskEntiy.getId()));
        intent2.putExtra("type", "2");
        startActivityForResult(intent2, 10);
    }

    @Override
    protected void onRightClick(View v) {
        // The right header button, set to the GPS icon in initView, opens a confirmation before
        // navigation starts.
        super.onRightClick(v);
        showNavigationDialog();
    }

    private void showNavigationDialog() {
        // NavigationClickListener is given the dialog so it can close it when confirmed;
        // DismissListener only closes it.
        TipDialog dialog = new TipDialog(this);
        dialog.setContentText(R.string.navigation_message);
        dialog.setContentText2("确定开始导航吗?");
        dialog.setOkButton(R.string.confirm, new NavigationClickListener(this,
                dialog));
        dialog.setNoButton(R.string.cancel, new DismissListener(this, dialog));
        dialog.show();
    }

    /**
     * The annotation binds taps on all listed views to onclick. Ids without a case below reach
     * default and do nothing in this method.
     */
    @OnClick({R.id.tv_datails_services, R.id.rl_bottom_task_chperson, R.id.rl_bottom_racty_tasking, R.id.right,
            R.id.iv_racty_pupwid_bottom, R.id.iv_racty_perfect, R.id.iv_seeks_repairs, R.id.tv_tain_copy,
            R.id.rl_bottom_reply_text, R.id.rl_bottom_send_attachment})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_bottom_reply_text: {
                //回复文字
                Intent intent = new Intent(this, UpkeepComment.class);
                intent.putExtra("id", String.valueOf(taskEntiy.getId()));
                intent.putExtra("chatSessionId", taskEntiy.getChatsessionId());
                intent.putExtra("type", String.valueOf(taskEntiy.getId()));
                startActivity(intent);
                break;
            }
            case R.id.rl_bottom_send_attachment:
                openAttachment();
                break;
            case R.id.tv_datails_services: {
                //查看联系人信息
                Intent intent = new Intent(TaskDatailsActivity.this, ViewPersonIm.class);
                // When both ids exist, customServiceId is written last and replaces the leader
                // under the same "data" key. With neither id, the screen opens with no extra.
                if (leader != null) {
                    intent.putExtra("data", String.valueOf(leader));
                }
                if (customServiceId != null) {
                    intent.putExtra("data", String.valueOf(customServiceId));
                }
                startActivity(intent);
                break;
            }
            case R.id.tv_tain_copy: {
                //预览抄送范围
                Intent intent = new Intent(this, RepairsCopyActivity.class);
                // copyContent is only set when the order has cc persons, so the preview may open
                // with no extra.
                if (!TextUtil.isEmpty(copyContent)) {
                    intent.putExtra("copycontent", copyContent);
                }
                startActivity(intent);
                break;
            }
            case R.id.iv_racty_pupwid_bottom:
                openPopupWindow();
                break;
            case R.id.iv_racty_perfect:
                openPopuWindowPerfect();
                break;
            case R.id.rl_bottom_racty_tasking:
                tasking();
                break;
            case R.id.rl_bottom_task_chperson:
                changeTasker();
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.iv_racty_pupwid_bottom)
    private ImageView ivRactyPupwidBottom;

    //状态栏高度
    private int getTopTitleHeight() {
        // The top of the visible display frame is the height taken by the status bar. It is used
        // to size and position the node popup below the header.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    private void openPopupWindow() {
        // The list and its NodeAdapter are rebuilt from a freshly inflated view on each call. The
        // tap area outside the list hides the popup through HidePopupClickListener.
        View contentView = getLayoutInflater().inflate(R.layout.racty_pupwid_bottom, null);
        projectListview = (ListView) contentView.findViewById(R.id.project_listview);
        popAdapter = new NodeAdapter(this);
        projectListview.setAdapter(popAdapter);
        //弹窗遮蔽点击消失
        RelativeLayout rlBlankness = (RelativeLayout) contentView.findViewById(R.id.blankness);
        rlBlankness.setOnClickListener(new HidePopupClickListener(this));
        // The PopupWindow itself is created once and reused. Its height is the screen height minus
        // the header and the status bar; for example, 1920 − 150 − 60 = 1710 pixels.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - topLV.getMeasuredHeight() - getTopTitleHeight());//高度为屏幕高度减去头部与状态栏
            popupWindow.setAnimationStyle(R.style.RightPopupWindowAnimation);//设置样式
            popupWindow.setOutsideTouchable(true);
        }
        // The popup is anchored to the right edge and pushed down by the header height plus the
        // status bar, so it starts just below the title area.
        popupWindow.showAtLocation(topLV, Gravity.RIGHT, 0, topLV.getHeight() +
                getTopTitleHeight());
    }

    /**
     * 弹窗关闭
     */
    final void hidePopupWindow() {
        // Guards against a tap before the popup was ever created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void getFileList(List<UploadFileInfo> fileList) {
        // Null entries are skipped. Each server file becomes a FileInfo, and a field is copied
        // only when it is present, so absent fields keep the FileInfo defaults.
        for (UploadFileInfo info : fileList) {
            if (info != null) {
                FileInfo fileInfo1 = new FileInfo();
                if (!TextUtil.isEmpty(String.valueOf(info.getId()))) {
                    fileInfo1.setId(String.valueOf(info.getId()));
                }
                if (!TextUtil.isEmpty(info.getUuid())) {
                    fileInfo1.setUuid(info.getUuid());
                }
                if (!TextUtil.isEmpty(info.getFilename())) {
                    fileInfo1.setFilename(info.getFilename());
                    fileInfo1.setFiletype(FileUtils2.getFileType(info.getFilename()));
                }
                if (!TextUtil.isEmpty(info.getExtname())) {
                    fileInfo1.setExtname(info.getExtname());
                }
                if (info.getFilesize() != null) {
                    fileInfo1.setFilesize(FileUtils2.formatFileSize(info.getFilesize()));
                }
                if (!TextUtil.isEmpty(info.getUploadtime())) {
                    fileInfo1.setUploadtime(info.getUploadtime());
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getDownloadcounter()))) {
                    fileInfo1.setDownloadcounter(String.valueOf(info.getDownloadcounter()));
                }
                if (!TextUtil.isEmpty(String.valueOf(info.getShareflag()))) {
                    fileInfo1.setShareflag(info.getShareflag());
                }
                if (!TextUtil.isEmpty(info.getDocumentid())) {
                    fileInfo1.setDocumentid(info.getDocumentid());
                }
                if (!TextUtil.isEmpty(info.getStorageinfo())) {
                    fileInfo1.setStorageinfo(info.getStorageinfo());
                }
                // The uploader is stored by name, falling back to the nickname when the name is
                // empty.
                if (!TextUtil.isEmpty(info.getUploader())) {
                    fileInfo1.setUploadUserid(info.getUploader());
                } else {
                    fileInfo1.setUploadUserid(info.getUploaderNick());
                }
                // Fixed type and belong-type values are set on every file from this screen.
                fileInfo1.setType(1);
                fileInfo1.setBelongType(18);
                // The source label is the source_repairs string resource formatted with the order
                // number, so taskEntiy must be set before this runs.
                fileInfo1.setSource(String.format(getResources().getString(R.string.source_repairs), taskEntiy
                        .getOrderNo()));
                fileData.add(fileInfo1);
            }
        }
        // One notify after the loop refreshes the attachment list once for all added files.
        fileAdapter.notifyDataSetChanged();
    }

    private List<Sheets> sheets;

    /**
     * 选择实施人进行分派
     */
    private void tasking() {
        // Opens SerPersonActy in dispatch mode (type "0") for this order's project. Request code
        // 10 makes onActivityResult hide the buttons and reload.
        Intent intent2 = new Intent(this, SerPersonActy.class);
        intent2.putExtra("projectId", String.valueOf(taskEntiy.getProjectId()));
        intent2.putExtra("id", String.valueOf(taskEntiy.getId()));
        intent2.putExtra("type", "0");
        startActivityForResult(intent2, 10);
    }

}
