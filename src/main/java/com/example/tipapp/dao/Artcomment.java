package com.example.tipapp.dao;

/**
 * Answer of posting an article comment (api/app/artcomment).
 */
public class Artcomment extends Common {
}
