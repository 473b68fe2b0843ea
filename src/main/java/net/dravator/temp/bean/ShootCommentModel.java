package net.dravator.temp.bean;

/**
 * 拍客评论
 * 
 */
public class ShootCommentModel extends CommentModel {
}
