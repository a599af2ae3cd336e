/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations and writes a log
 * line describing the returned error code. Each of the four callbacks first lets the base receiver
 * handle the result, then hands the same message to one shared parser. The parser only logs. It
 * does not retry, store state or notify other code, so nothing beyond the log reflects an
 * operation's outcome.
 */
package com.pribetro.school.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.pribetro.school.base.L;

/**
 * It keeps no fields, so the callbacks share no state and their order does not matter.
 */
public class OperateReceiver extends JPushMessageReceiver {


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The superclass call comes first, so the base handling happens whatever the error code
        // turns out to be.
        super.onTagOperatorResult(context, jPushMessage);
        parseJPushMessage(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        parseJPushMessage(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        parseJPushMessage(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        parseJPushMessage(context, jPushMessage);
    }

    /**
     * 不正常情况详细见极光文档
     */
    private void parseJPushMessage(Context context, JPushMessage jPushMessage) {
        // A null message is ignored quietly and no log line is written for it.
        if (jPushMessage == null) {
            return;
        }
        // Only the error code picks the message; other parts of the result, such as the tags or
        // alias involved, are not logged.
        int errorCode = jPushMessage.getErrorCode();
        // Codes without a case, for example 6010, fall out of the switch with nothing logged, so
        // an unlisted failure is silent.
        switch (errorCode) {
            // Zero is the only success case; every other listed code is a failure reason.
            case 0:
                L.i("极光:操作成功");
                break;
            // This timeout, like the busy-server codes 6014 and 6024, only suggests a retry in the
            // log; any retry has to be done by whatever started the operation.
            case 6002:
                L.i("极光:设置超时,建议重试");
                break;
            case -997:
                L.i("极光:注册失败/登录失败");
                break;
            case -996:
                L.i("极光:网络连接断开");
                break;
            case -994:
                L.i("极光:网络连接超时");
                break;
            case 6001:
                L.i("极光:无效的设置，tag/alias 不应参数都为 null");
                break;
            case 6003:
                L.i("极光:alias 字符串不合法,有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字、特殊字符(2.1.6支持)@!#$&*+=.|");
                break;
            case 6004:
                L.i("极光:alias超长。最多 40个字节");
                break;
            case 6005:
                L.i("极光:某一个 tag 字符串不合法,有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字、特殊字符(2.1.6支持)@!#$&*+=.|");
                break;
            case 6006:
                L.i("极光:某一个 tag 超长。一个 tag 最多 40个字节");
                break;
            case 6007:
                L.i("极光:tags 数量超出限制。最多 1000个");
                break;
            case 6008:
                L.i("极光:tag 超出总长度限制");
                break;
            // The rate limit differs by kind: tag and alias calls allow ten per ten seconds, phone
            // numbers only three.
            case 6011:
                L.i("极光:10s内设置tag或alias大于10次，或10s内设置手机号码大于3次");
                break;
            case 6012:
                L.i("极光:在JPush服务stop状态下设置了tag或alias或手机号码");
                break;
            case 6013:
                L.i("极光:用户设备时间轴异常,3.0.6 版本新增的错误码。设备本地时间轴异常变化影响了设置频率。");
                break;
            case 6014:
                L.i("极光:服务器繁忙,建议重试");
                break;
            case 6015:
                L.i("极光:appkey 在黑名单中");
                break;
            case 6016:
                L.i("极光:无效用户");
                break;
            case 6017:
                L.i("极光:无效请求");
                break;
            case 6018:
                L.i("极光:后台累计设置的tag数超过1000个,建议先清除部分tag");
                break;
            case 6019:
                L.i("极光:查询请求已过期");
                break;
            case 6020:
                L.i("极光:tag/alias操作暂停,建议过一段时间再设置");
                break;
            case 6021:
                L.i("极光:tags操作正在进行中，暂时不能进行其他tags操作");
                break;
            case 6022:
                L.i("极光:alias操作正在进行中，暂时不能进行其他alias操作");
                break;
            case 6023:
                L.i("极光:后手机号码不合法,只能以 “+” 或者 数字开头；后面的内容只能包含 “-” 和 数字；3.1.1 版本新增的错误码。");
                break;
            case 6024:
                L.i("极光:服务器内部错误,服务器内部错误,过一段时间再重试；");
                break;
            case 6025:
                L.i("极光:手机号码太长,手机号码过长，目前极光检测手机号码的最大长度为20");
                break;
            case 6026:
                L.i("极光:数据包体过大,数据包体过大，目前极光支持的数据通信包体最大为8128");
                break;
            // The cases are not in numeric order, so search for a code rather than scanning the
            // sequence when adding one.
            case 6009:
                L.i("极光:某未知错误,由于权限问题，导致的PushService启动异常");
                break;
            case 1009:
                L.i("极光:当前的appkey下没有创建Android应用。");
                break;
            case 1005:
                L.i("极光:包名和AppKey 不匹配");
                break;
            case 1008:
                L.i("极光:AppKey非法");
                break;
        }
    }
  }
