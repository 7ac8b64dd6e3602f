/*
 * Groups the messages exchanged with one other party. The from* fields describe that party, msgs
 * holds the MsgBaseModel entries, newCount is a separate counter, and lastMsg is a separate
 * MsgBaseModel kept outside msgs. Nothing here derives newCount from msgs, so the two can
 * disagree.
 */
package com.lanvevio.anjia.models.message;

import java.io.Serializable;
import java.util.List;

/**
 * Class : MsgUQueryModel
 * <p/>
 * Description :查出用户和用户一些消息.
 */
public class MsgUQueryModel implements Serializable {
	private long id;// 消息id
	private String fromUser;// 本消息接收方
	private String fromIcon; // 消息接受方头像
	private String fromNick; // 用户昵称
	private String fromType;// 消息类型
	private List<MsgBaseModel> msgs; // 消息数据
	private int newCount; // 新消息数目
	private MsgBaseModel lastMsg;//最后一条消息代表此用户列表的消息信息，不要放到msgs列表中去,只会返回未读的条数
	
	public MsgBaseModel getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(MsgBaseModel lastMsg) {
		this.lastMsg = lastMsg;
	}


	public long getId() {
		return id;
	}

	public String getFromIcon() {
		return fromIcon;
	}

	public String getFromNick() {
		return fromNick;
	}

	public String getFromType() {
		return fromType;
	}

	public String getFromUser() {
		return fromUser;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this model;
	 * it is null until setMsgs runs.
	 */
	public List<MsgBaseModel> getMsgs() {
		return msgs;
	}

	public int getNewCount() {
		return newCount;
	}

	

	public void setId(long id) {
		this.id = id;
	}

	public void setFromIcon(String fromIcon) {
		this.fromIcon = fromIcon;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setMsgs(List<MsgBaseModel> msgs) {
		this.msgs = msgs;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

}
