package com.example.tipapp.dao;

/**
 * Answer of liking or unliking a comment (api/app/Ccartcomment).
 */
public class Ccartcomment extends Common {
}
