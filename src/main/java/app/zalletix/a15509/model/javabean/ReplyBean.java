/*
 * A serializable reply record whose ids and types are kept as strings and turned into ints on
 * read. replyId, fromId and fromType use NumberUtil.toIntOrDefault with 0, while toId and toType
 * use NumberUtil.toInt.
 */
package app.zalletix.a15509.model.javabean;

import com.sylarix.androidframe.common.number.NumberUtil;

import java.io.Serializable;

public class ReplyBean implements Serializable {
	private String replyContent;
	private String replyId;
	private String fromId;
	private String fromName;
	private String fromType;
	private String toId;
	private String toType;
	private String replyTime;
	private String toName;
	
	public int getReplyId() {
		// An id that cannot be parsed, or was never set, reads as 0 because of the explicit
		// default.
		return NumberUtil.toIntOrDefault(0,replyId);
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public int getFromId() {
		return NumberUtil.toIntOrDefault(0,fromId);
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public String getFromName() {
		return fromName;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public int getFromType() {
		return NumberUtil.toIntOrDefault(0,fromType);
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public int getToId() {
		// Uses toInt, not toIntOrDefault, so a bad value gets whatever result NumberUtil.toInt
		// gives.
		return NumberUtil.toInt(toId);
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public int getToType() {
		return NumberUtil.toInt(toType);
	}
	public void setToType(String toType) {
		this.toType = toType;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getToName() {
		return toName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	
}
