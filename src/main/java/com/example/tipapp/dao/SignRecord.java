package com.example.tipapp.dao;

/**
 * Answer of getSignList. Nothing reads more than code/msg/time.
 */
public class SignRecord extends Common {
}
