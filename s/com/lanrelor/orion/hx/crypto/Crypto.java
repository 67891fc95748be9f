package com.lanrelor.orion.hx.crypto; public class Crypto { public static Object decrypt(Object a, Object b, String k, Object c){return a;} }
