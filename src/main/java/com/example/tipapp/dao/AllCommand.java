package com.example.tipapp.dao;

/**
 * Answer of api/app/articlecomlist. Nothing reads more than code/msg/time.
 */
public class AllCommand extends Common {
}
