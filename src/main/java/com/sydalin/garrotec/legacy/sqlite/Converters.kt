package com.sydalin.garrotec.legacy.sqlite

class Converters
