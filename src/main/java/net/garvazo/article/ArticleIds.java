/*
 * Holds just the id of one article, in a list that runs parallel to the full articles.
 */
package net.garvazo.article;

public class ArticleIds {
	public int articleId;
}
