package com.lanvinex.privacycall;

/**
 * Binder contract of LockerService: a client asks it to show or hide the lock overlay, reads the
 * fingerprint state and registers an IConnectLockerCallback. A ComponentName travels as a
 * presence int followed by its parcel; the callback travels as its binder.
 */
public interface IConnectLocker extends android.os.IInterface
{
	public void onShowLock(android.content.ComponentName name) throws android.os.RemoteException;
	public void onHideLock() throws android.os.RemoteException;
	public void startExitAnimation() throws android.os.RemoteException;
	public int fingerPrintCnt() throws android.os.RemoteException;
	public boolean fingerPrintResult() throws android.os.RemoteException;
	public boolean checkAppLockView() throws android.os.RemoteException;
	public void setCallback(IConnectLockerCallback callback) throws android.os.RemoteException;

public static abstract class Stub extends android.os.Binder implements IConnectLocker
{
private static final java.lang.String DESCRIPTOR = "com.lanvinex.privacycall.IConnectLocker";
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Returns null for a null binder. Returns the object itself when it lives in this process, and
 * otherwise a Proxy that marshals each call.
 */
public static IConnectLocker asInterface(android.os.IBinder obj)
{
if((obj==null)){
return null;
}
android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
if(((iin!=null)&&(iin instanceof IConnectLocker))){
return ((IConnectLocker)iin);
}
return new IConnectLocker.Stub.Proxy(obj);
}
public android.os.IBinder asBinder()
{
return this;
}
static final int TRANSACTION_onShowLock = 1;
static final int TRANSACTION_onHideLock = 2;
static final int TRANSACTION_startExitAnimation = 3;
static final int TRANSACTION_fingerPrintCnt = 4;
static final int TRANSACTION_fingerPrintResult = 5;
static final int TRANSACTION_checkAppLockView = 6;
static final int TRANSACTION_setCallback = 7;
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch(code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onShowLock:
{
data.enforceInterface(DESCRIPTOR);
android.content.ComponentName _arg0;
// A zero presence int means the caller passed null.
if ((0!=data.readInt())) {
_arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
}
else {
_arg0 = null;
}
this.onShowLock(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_onHideLock:
{
data.enforceInterface(DESCRIPTOR);
this.onHideLock();
reply.writeNoException();
return true;
}
case TRANSACTION_startExitAnimation:
{
data.enforceInterface(DESCRIPTOR);
this.startExitAnimation();
reply.writeNoException();
return true;
}
case TRANSACTION_fingerPrintCnt:
{
data.enforceInterface(DESCRIPTOR);
int _result = this.fingerPrintCnt();
reply.writeNoException();
reply.writeInt(_result);
return true;
}
case TRANSACTION_fingerPrintResult:
{
data.enforceInterface(DESCRIPTOR);
boolean _result = this.fingerPrintResult();
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_checkAppLockView:
{
data.enforceInterface(DESCRIPTOR);
boolean _result = this.checkAppLockView();
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_setCallback:
{
data.enforceInterface(DESCRIPTOR);
IConnectLockerCallback _arg0;
_arg0 = IConnectLockerCallback.Stub.asInterface(data.readStrongBinder());
this.setCallback(_arg0);
reply.writeNoException();
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements IConnectLocker
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void onShowLock(android.content.ComponentName name) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
if ((name!=null)) {
_data.writeInt(1);
name.writeToParcel(_data, 0);
}
else {
_data.writeInt(0);
}
mRemote.transact(Stub.TRANSACTION_onShowLock, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void onHideLock() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_onHideLock, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void startExitAnimation() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_startExitAnimation, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public int fingerPrintCnt() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
int _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_fingerPrintCnt, _data, _reply, 0);
_reply.readException();
_result = _reply.readInt();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public boolean fingerPrintResult() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_fingerPrintResult, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public boolean checkAppLockView() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_checkAppLockView, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public void setCallback(IConnectLockerCallback callback) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// A null callback travels as a null binder and clears the one held by the service.
_data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
}
}
