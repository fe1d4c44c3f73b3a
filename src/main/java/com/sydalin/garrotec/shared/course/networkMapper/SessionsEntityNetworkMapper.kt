package com.sydalin.garrotec.shared.course.networkMapper

class SessionsEntityNetworkMapper
