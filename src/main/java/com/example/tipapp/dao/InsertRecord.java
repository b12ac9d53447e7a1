package com.example.tipapp.dao;

/**
 * Answer of getInsertById. Nothing reads more than code/msg/time.
 */
public class InsertRecord extends Common {
}
