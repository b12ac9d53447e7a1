package com.example.tipapp.bean;

import com.example.tipapp.dao.Common;

/**
 * A failed answer: code/msg/time only.
 */
public class Errorbean extends Common {
}
