/*
 * Holds one comment on a post as two plain strings, the commenter's name and the text, each with a
 * getter and setter and with no conversion or checks on either value.
 */
package app.zalletix.a15509.model.javabean.comment;

import java.io.Serializable;

/**
 * 动态的评论：评论人和评论内容
 */
public class CommentBean implements Serializable {
    private String commentName;
    private String commentContent;

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
