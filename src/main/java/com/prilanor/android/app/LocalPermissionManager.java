/*
 * Maps Android permissions to enum constants and runs runtime permission requests for a view
 * component. A request skips permissions that are already granted and returns true if none remain.
 * Otherwise it registers a one-shot lifecycle callback, starts the system request and returns
 * false. When the results arrive, the callback records a forbid flag for each requested
 * permission, sorts the results into granted and denied, reports each non-empty group, then
 * removes itself.
 */
package com.prilanor.android.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.StringPreferences;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalPermissionManager {

	/**
	 * Permission枚举
	 */
	public enum Permission {

		/**
		 * Codes are distinct single bits that double from 0x0001 to 0x4000; Unknown is the
		 * fallback from getPermissionByName.
		 */
		Unknown("", 0x0001),

		//---{存储} ---

		StorageRead(Manifest.permission.READ_EXTERNAL_STORAGE, 0x0002), StorageWrite(
			Manifest.permission.WRITE_EXTERNAL_STORAGE, 0x0004),

		//---{日历} ---

		CalendarRead(Manifest.permission.READ_CALENDAR, 0x0008), CalendarWrite(Manifest.permission.WRITE_CALENDAR,
			0x0010),

		//---{相机} ---

		Camera(Manifest.permission.CAMERA, 0x0020),

		//---{联系人} ---

		ContactsRead(Manifest.permission.READ_CONTACTS, 0x0040), ContactsWrite(Manifest.permission.WRITE_CONTACTS,
			0x0080),

		//---{音频} ---

		RecordAudio(Manifest.permission.RECORD_AUDIO, 0x0100),

		//---{短信} ---

		SmsRead(Manifest.permission.READ_SMS, 0x0200),

		SmsSend(Manifest.permission.SEND_SMS, 0x0400),

		//---{电话} ---

		PhoneStatRead(Manifest.permission.READ_PHONE_STATE, 0x0800), PhoneStatWrite(
			Manifest.permission.MODIFY_PHONE_STATE, 0x1000),

		//---{定位} ---

		LocationFine(Manifest.permission.ACCESS_FINE_LOCATION, 0x2000), LocationCoarse(
			Manifest.permission.ACCESS_COARSE_LOCATION, 0x4000);

		// 权限名定义，为对应的AndroidManifest.xml里的<uses-permission>中的name值
		public String permissionName;

		// 用在权限管理逻辑中的code值
		public int permissionCode;

		// 首次请求时权限被拒绝了，再次尝试时被禁止授权的权限
		public boolean forbid;

		Permission(String name, int code) {
			this.permissionName = name;
			this.permissionCode = code;
		}

	}

	/**
	 * Permission和name，code的关联，为创建权限请求使用
	 */
	public static final Map<String, Permission> permissionsByName = new HashMap<>();

	public static final Map<Integer, Permission> permissionsByCode = new HashMap<>();

	static {
		// Built once when the class loads; names and codes are unique, so no entry overwrites
		// another.
		EnumSet<Permission> permissions = EnumSet.allOf(Permission.class);
		for (Permission p: permissions) {
			permissionsByName.put(p.permissionName, p);
			permissionsByCode.put(p.permissionCode, p);
		}
	}

	/**
	 * check permissions granted
	 */
	public static boolean hasPermissions(@NonNull Context context, Permission... permissions) {
		// Also creates the forbid preferences on first use. Passing no permissions skips the loop
		// and gives true.
		initPreferences(context);
		for (Permission p: permissions) {
			if (ContextCompat.checkSelfPermission(context,
				p.permissionName) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static StringPreferences preferences;

	public static void initPreferences(@NonNull Context context) {
		if (preferences == null) {
			// Created once from the first context, as a private file named permissions_forbid that
			// holds forbid values keyed by permission name.
			preferences = new StringPreferences(context.getSharedPreferences("permissions_forbid", Context.MODE_PRIVATE));
		}
	}

	public static Permission getPermissionByName(@NonNull String name) {
		Permission permission = permissionsByName.get(name);
		// An unlisted permission string gives Unknown rather than null.
		return permission == null ? Permission.Unknown : permission;
	}

	/**
	 * authorize one view component with unfixed permissions
	 */
	public interface PermissionCallback {
		/**
		 * granted list
		 */
		void onGranted(Permission... granted);

		/**
		 * denied list
		 */
		void onDenied(Permission... denied);
	}

	public static boolean requestPermissions(final ViewComponent component, final PermissionCallback callback,
											  Permission... permissions) {
		initPreferences(component.getAppContext());
		List<Permission> reqs = new ArrayList<>();
		for (Permission p: permissions) {
			// Only DENIED permissions are requested again; if all are granted, for example Camera
			// already allowed, it returns true and no callback is registered.
			if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(component.getAppContext(),
				p.permissionName)) {
				reqs.add(p);
			}
		}
		if (reqs.isEmpty()) {
			return true;
		}
		String[] requestPermissions = new String[reqs.size()];
		for (int i = 0; i < reqs.size(); i++) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(component.getTheActivity(),
				reqs.get(i).permissionName)) {
				requestPermissions[i] = reqs.get(i).permissionName;
			}
			else {
				//如果拒绝授权的同时选择了不再询问的选项时，shouldShowRequestPermissionRationale()永远等于false，表示禁止授权，并且再次请求此权限，
				// 不会弹出视图，无响应！
				//或者系统权限内禁用
				requestPermissions[i] = reqs.get(i).permissionName;
			}
		}
		// Added before the system request starts, so it is in place when the result comes back.
		// Because it removes itself after one result, each request has its own callback.
		component.addCallback(new ComponentLifecycle() {

			@Override
			public void onPermissionsResult(
					int requestCode, String[] permissionNames, int[] grantResults) {
				//第一步，禁止判定
				initPreferences(component.getAppContext());

				// Loops over every permission passed in, including ones already granted, whose
				// forbid flag therefore resets to false.
				for (Permission p: permissions) {
					p.forbid = !hasPermissions(component.getAppContext(), p);
					if (p.forbid) {
						// A denied permission is forbidden only when no rationale should be shown;
						// a denial with rationale true gives forbid false.
						p.forbid = !ActivityCompat.shouldShowRequestPermissionRationale(component.getTheActivity(),
							p.permissionName);
					}
					preferences.put(p.permissionName, p.forbid);
				}
				List<Permission> granted = new ArrayList<>(permissionNames.length);
				List<Permission> denied = new ArrayList<>(permissionNames.length);
				// The request code is not checked, and grantResults is indexed alongside
				// permissionNames.
				for (int i = 0; i < permissionNames.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						granted.add(getPermissionByName(permissionNames[i]));
					}
					else {
						denied.add(getPermissionByName(permissionNames[i]));
					}
				}

				{
					// onGranted runs before onDenied, and either call is skipped when its group is
					// empty.
					if (!granted.isEmpty()) {
						callback.onGranted(granted.toArray(new Permission[0]));
					}
					if (!denied.isEmpty()) {
						callback.onDenied(denied.toArray(new Permission[0]));
					}

					// permissions request complete, remove from list
				}
				component.removeCallback(this);
			}
		});

		if (component instanceof Fragment) {
			((Fragment)component).requestPermissions(requestPermissions, 0);
		}
		else {
			ActivityCompat.requestPermissions(component.getTheActivity(), requestPermissions, 0);
		}
		// False means the answer arrives later through the callback, not that the request failed.
		return false;
	}
}
