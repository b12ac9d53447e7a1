package com.example.tipapp.dao;

/**
 * Answer of getSignArticle. Nothing reads more than code/msg/time.
 */
public class SignAd extends Common {
}
