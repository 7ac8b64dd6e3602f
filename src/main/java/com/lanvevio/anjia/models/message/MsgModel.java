/*
 * Holds one outgoing instant message: the content fields plus toUser and toType for the receiving
 * side. It has only getters and setters and no constructor, so every field stays null or 0 until a
 * setter runs. Unlike MsgBaseModel it carries no sender flag, time, download flag or send status,
 * and its type codes above 5 are listed differently.
 */
package com.lanvevio.anjia.models.message;

import java.io.Serializable;

/**
 * Class : MsgModel
 * <p>
 * Description :Im消息的基本model.
 */
public class MsgModel implements Serializable {
	/**
	 * A primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long id;// 消息id
	private String type; // 消息类型 0:文本1:图片2:语音3:视频4:订单5:服务订单6.产品7.家具8.设计数据9.设计数据包
	private String title;// 消息标题
	private String text;// 文本消息
	private String images;// 图片消息
	private String voice;// 语音消息
	private String toUser;// 接受方
	private String toType;// 接受方的消息类型
	

	public long getId() {
		return id;
	}

	public String getImages() {
		return images;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getToType() {
		return toType;
	}

	public String getToUser() {
		return toUser;
	}

	public String getType() {
		return type;
	}

	public String getVoice() {
		return voice;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
	}
	
	public void setText(String text) {
		this.text = text;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public void setToType(String toType) {
		this.toType = toType;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setVoice(String voice) {
		this.voice = voice;
	}

}
