package com.lanvevio.anjia.models.message;

import java.io.Serializable;

/**
 * Class : MsgBaseModel
 * <p/>
 * Description :Im消息的基本model.
 */
public class MsgBaseModel implements Serializable {
	private long id;
	/**
	 * An int flag rather than a boolean; only 1 and 0 have a meaning.
	 */
	private int mine; // 1:发送者是自己 0 ：发送者是对方
	/**
	 * The code is held as a String, not an int. From 6 up the codes mean different things than in
	 * MsgModel.
	 */
	private String type; // 消息类型 0:文本1:图片2:语音3:视频4:订单5:服务订单 6:订单流水 7.订阅信息 8
	// :系统信息
	private String title;// 消息标题
	private String text;// 文本消息
	private String images;// 图片消息
	private String voice;// 语音消息
	private int showTime; // 是否显示时间 1:显示 0 不显示
	private String createTime; // 创建时间
	/**
	 * Only meaningful for voice messages; defaults to 0, not downloaded.
	 */
	private int downloaded; // 语音是否下载 0 没有下载，1 已下载->聊天界面用
	/**
	 * Defaults to 0, which the comment defines as send failed, so a new message reads as failed
	 * until its status is set.
	 */
	private int status = 0;// 消息发送状态，0为发送失败，1正在发送，2发送成功

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	// 1:发送者是自己 0 ：发送者是对方
	public int getMine() {
		return mine;
	}

	public void setMine(int mine) {
		this.mine = mine;
	}

	// 消息类型 0:文本1:图片2:语音3:视频4:订单5:服务订单 6:订单流水 7.订阅信息 8:系统信息
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	// 消息标题
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// 文本消息
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	// 图片消息
	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	// 语音消息
	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	// 是否显示时间 1:显示 0 不显示
	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
