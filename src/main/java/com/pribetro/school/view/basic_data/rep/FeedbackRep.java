package com.pribetro.school.view.basic_data.rep;

/**
 * One website feedback (官网意见反馈) as /website/advice/getByPage lists it, with the reply made to it.
 * status "0" = not replied yet, "1" = replied. open is the row's expanded state on screen only.
 */
public class FeedbackRep {

    private String id;
    private String name;//留言人
    private String telephone;//联系电话
    private String message;//留言内容
    private String createTime;
    private String status;
    private String acceptMessage;//回复内容
    private String acceptUserName;//回复人
    private String acceptTime;//回复时间
    private transient boolean open;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public String getAcceptUserName() {
        return acceptUserName;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
