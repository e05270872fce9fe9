/*
 * Wraps one free-text info line of an article, taken from the catalog answer.
 */
package net.garvazo.article;

public class ArticleInfo {
	public String infoText;
}
